/*
 * Parses a FLAC stream for ExoPlayer as a state machine, and each read call advances it by one
 * step. The steps run in order: ID3 tags, a peek of the 42-byte stream header, the stream marker,
 * the metadata blocks that give the stream info and track format, and then the seek map. In sample
 * mode, bytes pass through a 32768-byte buffer to the single track. Whenever the next frame header
 * is found, the bytes since the previous header are committed as one sample, timed by its first
 * sample number.
 */
package media.flac;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.IOException;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacMetadataReader;
import com.google.android.exoplayer2.extractor.FlacSeekTableSeekMap;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;

/** Extracts data from FLAC container format. */
public final class FlacExtractor implements Extractor {

  /** Factory for {@link FlacExtractor} instances. */
  public static final ExtractorsFactory FACTORY = new FlacExtractorFactory();

  private final byte[] streamHeaderBuffer;

  /**
   * Taken from bit 0 of the flags; when it is set, readMetadata passes false as the second
   * argument of readId3Metadata.
   */
  private final boolean disableId3;

  private final FlacFrameReader.SampleNumberHolder frameHolder;

  private ExtractorOutput output;
  private TrackOutput trackOutput;
  private int frameStartMarker;
  private Metadata metadata;
  private FlacStreamMetadata streamInfo;
  /**
   * Smallest byte gap between a frame start and the next header search, never below 6.
   */
  private int seekFrameSize;
  private FlacSeeker seeker;
  private int state;
  /**
   * Bytes of the current frame already sent to trackOutput but not yet committed as a sample.
   */
  private int pendingSampleBytes;
  /**
   * First sample number of the frame being written; -1 means it is unknown until readSamples reads
   * it from the next header.
   */
  private long samplePosition;
  /**
   * Holds input bytes not yet sent to the track, between its position and its limit. It starts
   * with limit 0, so the first readSamples call fills it.
   */
  private final ParsableByteArray inputBuffer;

  private final static int STATE_GET_TAGS = 0;
  private final static int STATE_GET_STREAM_MARKER = 1;
  private final static int STATE_GET_STREAM_INFO = 2;
  private final static int STATE_GET_METADATA_BLOCKS = 3;
  private final static int STATE_WRITE_HEADER = 4;
  private final static int STATE_READ_SAMPLES = 5;


  /**
   * @param flags Flags that control the extractor's behavior.
   */
  public FlacExtractor(int flags) {
    this.disableId3 = (flags & 1) != 0;
    streamHeaderBuffer = new byte[42];
    inputBuffer = new ParsableByteArray(new byte[32768], 0);
    frameHolder = new FlacFrameReader.SampleNumberHolder();
    state = STATE_GET_TAGS;
  }

  /**
   * Constructs an instance with flags = 0.
   */
  public FlacExtractor() {
    this(0);
  }

  public static Extractor[] getExtractors() {
    return newExtractorArray();
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Any ID3 tag is peeked past first, so the stream marker check looks at the bytes that follow
    // it.
    FlacMetadataReader.peekId3Metadata(input, false);
    return FlacMetadataReader.checkAndPeekStreamMarker(input);
  }

  @Override
  public void init(ExtractorOutput extractorOutput) {
    this.output = extractorOutput;
    trackOutput = this.output.track(0, 1);
    output.endTracks();
  }

  @Override
  public void seek(long position, long timeUs) {
    // Position 0 restarts parsing from the tags. Any other position keeps the current state and,
    // when the frame-scanning seeker exists, gives it timeUs as the search target.
    if (position == 0) {
      state = STATE_GET_TAGS;
    } else if (seeker != null) {
      seeker.setSeekTargetUs(timeUs);
    }
    // Time 0 means the next frame starts at sample 0; any other time leaves the value at -1, so
    // readSamples reads it from the next header.
    samplePosition = timeUs != 0 ? -1L : 0;
    pendingSampleBytes = 0;
    // Buffered bytes belong to the old position, so they are dropped along with the pending
    // sample.
    inputBuffer.reset(0);
  }

  @Override
  public void release() {}

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    switch (state) {
      case STATE_GET_TAGS:
        readMetadata(input);
        return 0;
      case STATE_GET_STREAM_MARKER:
        peekStreamHeader(input);
        return 0;
      case STATE_GET_STREAM_INFO:
        readStreamMarker(input);
        return 0;
      case STATE_GET_METADATA_BLOCKS:
        readMetadataBlocks(input);
        return 0;
      case STATE_WRITE_HEADER:
        outputSeekMap(input);
        return 0;
      case STATE_READ_SAMPLES:
        return readSamples(input, seekPosition);
      default:
        throw new IllegalStateException();
    }
  }

  private void readMetadata(ExtractorInput input) throws IOException {
    metadata = FlacMetadataReader.readId3Metadata(input, !disableId3);
    state = STATE_GET_STREAM_MARKER;
  }

  private void peekStreamHeader(ExtractorInput input) throws IOException {
    input.peekFully(streamHeaderBuffer, 0, streamHeaderBuffer.length);
    input.resetPeekPosition();
    state = STATE_GET_STREAM_INFO;
  }

  private void readStreamMarker(ExtractorInput input) throws IOException {
    FlacMetadataReader.readStreamMarker(input);
    state = STATE_GET_METADATA_BLOCKS;
  }

  private void readMetadataBlocks(ExtractorInput input) throws IOException {
    // The holder starts with the current streamInfo, which is null on the first pass. Each
    // readMetadataBlock call reads one block, may replace the holder's metadata and reports
    // whether that block was the last.
    FlacMetadataReader.FlacStreamMetadataHolder streamInfoReader = new FlacMetadataReader.FlacStreamMetadataHolder(streamInfo);
    boolean isLastBlock = false;
    while (!isLastBlock) {
      isLastBlock = FlacMetadataReader.readMetadataBlock(input, streamInfoReader);
      // Save the current stream info, because it may have been updated by the metadata block.
      streamInfo = Util.castNonNull(streamInfoReader.flacStreamMetadata);
    }
    Assertions.checkNotNull(streamInfo);
    // Example: a minFrameSize of 0 gives 6, while 14 stays 14.
    seekFrameSize = Math.max(streamInfo.minFrameSize, 6);
    // Output these metadata blocks to the extractor.
    Util.castNonNull(trackOutput).format(streamInfo.getFormat(streamHeaderBuffer, metadata));
    state = STATE_WRITE_HEADER;
  }

  private void outputSeekMap(ExtractorInput input) throws IOException {
    frameStartMarker = FlacMetadataReader.getFrameStartMarker(input);
    Util.castNonNull(output).seekMap(createSeekMap(input.getPosition(), input.getLength()));
    state = STATE_READ_SAMPLES;
  }

  private SeekMap createSeekMap(long firstFramePosition, long inputLength) {
    Assertions.checkNotNull(streamInfo);
    // Precedence: FlacSeekTableSeekMap when streamInfo.seekTable exists, then SeekMap.Unseekable
    // when the length is -1 or streamInfo.totalSamples is not positive, otherwise the frame-scanning seeker.
    if (streamInfo.seekTable != null) {
      return new FlacSeekTableSeekMap(streamInfo, firstFramePosition);
    } else if (inputLength == -1L || streamInfo.totalSamples <= 0) {
      return new SeekMap.Unseekable(streamInfo.getDurationUs());
    }
    // Kept in a field because readSamples hands over to it whenever seeker.isSeeking() is true.
    seeker =
        new FlacSeeker(streamInfo, frameStartMarker, firstFramePosition, inputLength);
    return seeker.getSeekMap();
  }

  private int readSamples(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkNotNull(trackOutput);
    Assertions.checkNotNull(streamInfo);

    if (seeker != null && seeker.isSeeking()) {
      return seeker.handlePendingSeek(input, seekPosition);
    }

    // After a seek to a non-zero time, this call only fills in the starting sample number and
    // returns 0; copying starts on the next call.
    if (samplePosition == -1L) {
      samplePosition = FlacFrameReader.getFirstSampleNumber(input, streamInfo);
      return 0;
    }

    int inputLimit = inputBuffer.limit();
    boolean foundEndOfInput = false;
    if (inputLimit < 32768) {
      // Fill the buffer as much as possible.
      int limit = 32768 - inputLimit;
      int bytesRead = input.read(inputBuffer.getData(), inputLimit, limit);
      foundEndOfInput = bytesRead == -1;
      if (!foundEndOfInput) {
        inputBuffer.setLimit(inputLimit + bytesRead);
      } else if (inputBuffer.bytesLeft() == 0) {
        // We've reached the end of the input.
        outputSampleTime();
        return -1;
      }
    }

    int inputPosition = inputBuffer.getPosition();

    // Skip ahead until the pending sample holds at least seekFrameSize bytes.
    if (pendingSampleBytes < seekFrameSize) {
      // No header can begin within seekFrameSize bytes of the current frame's start. For example,
      // seekFrameSize 14 with 5 bytes pending skips 9, or fewer if the buffer holds less.
      inputBuffer.skipBytes(Math.min(seekFrameSize - pendingSampleBytes, inputBuffer.bytesLeft()));
    }

    long nextFrameSampleNumber = findFrameOffset(inputBuffer, foundEndOfInput);
    int pendingBytes = inputBuffer.getPosition() - inputPosition;

    // Rewinding lets sampleData forward everything from the old position up to the header, skipped
    // bytes included, and leaves the position at the header.
    inputBuffer.setPosition(inputPosition);
    trackOutput.sampleData(inputBuffer, pendingBytes);
    pendingSampleBytes += pendingBytes;
    if (nextFrameSampleNumber != -1L) {
      // We've found at least one frame.
      outputSampleTime();
      pendingSampleBytes = 0;
      samplePosition = nextFrameSampleNumber;
    }

    // Move the fewer than 16 remaining bytes to the start of the buffer.
    if (inputBuffer.bytesLeft() < 16) {
      int remaining = inputBuffer.bytesLeft();
      // Example: 10 bytes left at position 32758 move to index 0 and the limit becomes 10, which
      // frees the rest of the buffer for the next read.
      System.arraycopy(inputBuffer.getData(), inputBuffer.getPosition(), inputBuffer.getData(), 0, remaining);
      inputBuffer.setPosition(0);
      inputBuffer.setLimit(remaining);
    }
    return 0;
  }

  /**
   * Scans one byte at a time for a valid frame header and leaves the last 16 bytes unscanned
   * unless the input has ended. The header check moves the position, so the position is restored
   * on a match.
   */
  private long findFrameOffset(ParsableByteArray buffer, boolean foundEndOfInput) {
    Assertions.checkNotNull(streamInfo);
    int curPos;
    for (curPos = buffer.getPosition(); curPos <= buffer.limit() - 16; curPos++) {
      buffer.setPosition(curPos);
      if (FlacFrameReader.checkAndReadFrameHeader(buffer, streamInfo, frameStartMarker, frameHolder)) {
        buffer.setPosition(curPos);
        return frameHolder.sampleNumber;
      }
    }
    // At end of input the tail is scanned down to seekFrameSize bytes before the limit, and a
    // header that runs out of bytes counts as invalid.
    if (foundEndOfInput) {
      while (curPos <= buffer.limit() - seekFrameSize) {
        buffer.setPosition(curPos);
        boolean valid = false;
        try {
          valid = FlacFrameReader.checkAndReadFrameHeader(buffer, streamInfo, frameStartMarker, frameHolder);
        } catch (IndexOutOfBoundsException e) {
          // Not enough bytes left in the buffer.
        }
        if (buffer.getPosition() <= buffer.limit() && valid) {
          buffer.setPosition(curPos);
          return frameHolder.sampleNumber;
        }
        curPos++;
      }
      buffer.setPosition(buffer.limit());
    } else {
      buffer.setPosition(curPos);
    }
    return -1L;
  }

  /** Outputs the sample time of written samples. */
  private void outputSampleTime() {
    // Example: samplePosition 88200 at a sample rate of 44100 gives 2000000 microseconds.
    long timeUs = samplePosition * 1000000L / Util.castNonNull(streamInfo).sampleRate;
    Util.castNonNull(trackOutput)
        .sampleMetadata(
            timeUs,
            1,
            pendingSampleBytes,
            /* offset= */ 0,
            null);
  }

  private static Extractor[] newExtractorArray() {
    return new Extractor[] {new FlacExtractor()};
  }

}
