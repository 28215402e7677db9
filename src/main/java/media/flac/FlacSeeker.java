package media.flac;

import java.io.IOException;

import w1.j_2;
import w1.p_2;
import w1.s_2;

/**
 * FLAC seeker that locates frames by scanning the input for frame headers.
 */
final class FlacSeeker extends w1.a_2 {

  public FlacSeeker(
      s_2 streamMetadata,
      int firstFrameOffset,
      long firstFramePosition,
      long inputLength) {
    // The last argument never drops below 6, the same tail that findNextFrame keeps clear of the
    // input end.
    super(
        streamMetadata::i,
        new FrameSeeker(streamMetadata, firstFrameOffset),
        streamMetadata.f(),
        0,
        streamMetadata.j,
        firstFramePosition,
        inputLength,
        streamMetadata.d(),
        Math.max(6, streamMetadata.c));
  }

  private static final class FrameSeeker implements w1.a_2.f_2 {

    private final s_2 streamMetadata;
    private final int frameStartMarker;
    private final p_2.a_2 frameInfo;

    private FrameSeeker(s_2 streamMetadata, int frameStartMarker) {
      this.streamMetadata = streamMetadata;
      this.frameStartMarker = frameStartMarker;
      frameInfo = new p_2.a_2();
    }

    @Override
    public w1.a_2.e_2 a(j_2 input, long targetSampleNumber)
        throws IOException {
      // Saved before scanning. It bounds the backwards search when the target lies before the
      // first frame found.
      long initialPosition = input.getPosition();
      // Find the first frame.
      long firstFrameSampleNumber = findNextFrame(input);
      long firstFramePosition = input.f();
      // Find the second frame.
      input.g(Math.max(6, streamMetadata.c));
      long secondFrameSampleNumber = findNextFrame(input);
      long secondFramePosition = input.f();

      // The first frame holds the target when its sample number is at most the target and the
      // second frame's is greater. For example, frames starting at 4096 and 8192 cover target
      // 5000.
      if (firstFrameSampleNumber <= targetSampleNumber
          && secondFrameSampleNumber > targetSampleNumber) {
        // Target frame found.
        return w1.a_2.e_2.e(firstFramePosition);
      } else if (secondFrameSampleNumber <= targetSampleNumber) {
        // Search forwards for the frame with targetSampleNumber.
        return w1.a_2.e_2.f(
            secondFrameSampleNumber, secondFramePosition);
      } else {
        // Search backwards for the frame with targetSampleNumber.
        return w1.a_2.e_2.d(firstFrameSampleNumber, initialPosition);
      }
    }

    @Override
    public void b() {
      w1.b_2.a(this);
    }

    /**
     * Peeks forward to the next frame header and returns the sample number of that frame, or
     * {@code streamMetadata.j} if the end of the input is reached first.
     *
     * @param input The {@link j_2} to be read from.
     * @throws IOException If reading from the {@code input} fails.
     */
    private long findNextFrame(j_2 input) throws IOException {
      // Advancing one byte at a time tries every offset, and candidates stop 6 bytes before the
      // input end.
      while (input.f() < input.b() - 6
          && !p_2.h(input, streamMetadata, frameStartMarker, frameInfo)) {
        input.g(1);
      }
      // Reaching that tail means no frame was found. The rest of the input is passed over and
      // streamMetadata.j is returned.
      if (input.f() >= input.b() - 6) {
        input.g((int) (input.b() - input.f()));
        return streamMetadata.j;
      }
      return frameInfo.a;
    }
  }
}
