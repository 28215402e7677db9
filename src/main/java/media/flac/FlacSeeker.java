package media.flac;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

/**
 * FLAC seeker that locates frames by scanning the input for frame headers.
 */
final class FlacSeeker extends BinarySearchSeeker {

  public FlacSeeker(
      FlacStreamMetadata streamMetadata,
      int frameStartMarker,
      long firstFramePosition,
      long inputLength) {
    // The last argument never drops below 6, the same tail that findNextFrame keeps clear of the
    // input end.
    super(
        streamMetadata::getSampleNumber,
        new FrameSeeker(streamMetadata, frameStartMarker),
        streamMetadata.getDurationUs(),
        0,
        streamMetadata.totalSamples,
        firstFramePosition,
        inputLength,
        streamMetadata.getApproxBytesPerFrame(),
        Math.max(6, streamMetadata.minFrameSize));
  }

  private static final class FrameSeeker implements BinarySearchSeeker.TimestampSeeker {

    private final FlacStreamMetadata streamMetadata;
    private final int frameStartMarker;
    private final FlacFrameReader.SampleNumberHolder frameInfo;

    private FrameSeeker(FlacStreamMetadata streamMetadata, int frameStartMarker) {
      this.streamMetadata = streamMetadata;
      this.frameStartMarker = frameStartMarker;
      frameInfo = new FlacFrameReader.SampleNumberHolder();
    }

    @Override
    public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSampleNumber)
        throws IOException {
      // Saved before scanning. It bounds the backwards search when the target lies before the
      // first frame found.
      long initialPosition = input.getPosition();
      // Find the first frame.
      long firstFrameSampleNumber = findNextFrame(input);
      long firstFramePosition = input.getPeekPosition();
      // Find the second frame.
      input.advancePeekPosition(Math.max(6, streamMetadata.minFrameSize));
      long secondFrameSampleNumber = findNextFrame(input);
      long secondFramePosition = input.getPeekPosition();

      // The first frame holds the target when its sample number is at most the target and the
      // second frame's is greater. For example, frames starting at 4096 and 8192 cover target
      // 5000.
      if (firstFrameSampleNumber <= targetSampleNumber
          && secondFrameSampleNumber > targetSampleNumber) {
        // Target frame found.
        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(firstFramePosition);
      } else if (secondFrameSampleNumber <= targetSampleNumber) {
        // Search forwards for the frame with targetSampleNumber.
        return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(
            secondFrameSampleNumber, secondFramePosition);
      } else {
        // Search backwards for the frame with targetSampleNumber.
        return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(firstFrameSampleNumber, initialPosition);
      }
    }

    @Override
    public void onSeekFinished() {
      BinarySearchSeeker.TimestampSeeker.super.onSeekFinished();
    }

    /**
     * Peeks forward to the next frame header and returns the sample number of that frame, or
     * {@code streamMetadata.totalSamples} if the end of the input is reached first.
     *
     * @param input The {@link ExtractorInput} to be read from.
     * @throws IOException If reading from the {@code input} fails.
     */
    private long findNextFrame(ExtractorInput input) throws IOException {
      // Advancing one byte at a time tries every offset, and candidates stop 6 bytes before the
      // input end.
      while (input.getPeekPosition() < input.getLength() - 6
          && !FlacFrameReader.checkFrameHeaderFromPeek(input, streamMetadata, frameStartMarker, frameInfo)) {
        input.advancePeekPosition(1);
      }
      // Reaching that tail means no frame was found. The rest of the input is passed over and
      // streamMetadata.totalSamples is returned.
      if (input.getPeekPosition() >= input.getLength() - 6) {
        input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
        return streamMetadata.totalSamples;
      }
      return frameInfo.sampleNumber;
    }
  }
}
