package media.flac;

import j2.a_2;

import java.io.IOException;

import q3.c0_2;
import q3.r0_2;

import w1.b0_2;
import w1.i_2;
import w1.j_2;
import w1.k_2;
import w1.o_2;
import w1.p_2;
import w1.q_2;
import w1.r_2;
import w1.s_2;
import w1.x_2;
import w1.y_2;

/** Extracts data from FLAC container format. */
public final class FlacExtractor implements i_2 {

  /** Factory for {@link FlacExtractor} instances. */
  public static final o_2 FACTORY = new FlacExtractorFactory();

  private final byte[] streamHeaderBuffer;

  private final boolean disableId3;

  private final p_2.a_2 frameHolder;

  private k_2 output;
  private b0_2 trackOutput;
  private int frameSize;
  private a_2 metadata;
  private s_2 streamInfo;
  private int seekFrameSize;
  private FlacSeeker seeker;
  private int state;
  private int pendingSampleBytes;
  private long samplePosition;
  private final c0_2 inputBuffer;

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
    // Only bit 0 is read: flags 1 or 3 set disableId3, and flags 2 leaves it false.
    this.disableId3 = (flags & 1) != 0;
    streamHeaderBuffer = new byte[42];
    // This is a 32768-byte working buffer. readSamples refills it only while its limit is below
    // that size.
    inputBuffer = new c0_2(new byte[32768], 0);
    frameHolder = new p_2.a_2();
    state = STATE_GET_TAGS;
  }

  /**
   * Constructs an instance with flags = 0.
   */
  public FlacExtractor() {
    this(0);
  }

  public static i_2[] getExtractors() {
    return newExtractorArray();
  }

  @Override
  public boolean i(j_2 input) throws IOException {
    q_2.c(input, false);
    return q_2.a(input);
  }

  @Override
  public void b(k_2 extractorOutput) {
    this.output = extractorOutput;
    trackOutput = this.output.f(0, 1);
    output.q();
  }

  @Override
  public void c(long position, long timeUs) {
    // Position 0 restarts from the tags state and rereads all metadata. Any other position keeps
    // the state and passes timeUs to the seeker, if there is one.
    if (position == 0) {
      state = STATE_GET_TAGS;
    } else if (seeker != null) {
      seeker.h(timeUs);
    }
    // -1 makes readSamples derive the sample position from the input before writing anything,
    // while time 0 is known to be sample 0.
    samplePosition = timeUs != 0 ? -1L : 0;
    pendingSampleBytes = 0;
    inputBuffer.L(0);
  }

  @Override
  public void release() {}

  @Override
  public int d(j_2 input, x_2 seekPosition) throws IOException {
    // Each call advances at most one state. The metadata states return 0 so the caller calls
    // again.
    int currentState = state;
    switch (currentState) {
      case STATE_GET_TAGS:
        readMetadata(input);
        return 0;
      case STATE_GET_STREAM_MARKER:
        readStreamMarker(input);
        return 0;
      case STATE_GET_STREAM_INFO:
        skipSeekTable(input);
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

  private void readMetadata(j_2 input) throws IOException {
    metadata = q_2.d(input, !disableId3);
    state = STATE_GET_STREAM_MARKER;
  }

  private void readStreamMarker(j_2 input) throws IOException {
    input.n(streamHeaderBuffer, 0, streamHeaderBuffer.length);
    input.j();
    state = STATE_GET_STREAM_INFO;
  }

  private void skipSeekTable(j_2 input) throws IOException {
    q_2.i(input);
    state = STATE_GET_METADATA_BLOCKS;
  }

  private void readMetadataBlocks(j_2 input) throws IOException {
    q_2.a_2 streamInfoReader = new q_2.a_2(streamInfo);
    boolean isLastBlock = false;
    // Blocks are read until one reports itself as last. streamInfo is complete only after the
    // loop, so the format is written after it.
    while (!isLastBlock) {
      isLastBlock = q_2.e(input, streamInfoReader);
      // Save the current stream info, because it may have been updated by the metadata block.
      streamInfo = r0_2.j(streamInfoReader.a);
    }
    q3.a_2.e(streamInfo);
    // Never below 6, so readSamples always skips at least 6 bytes past a frame start.
    seekFrameSize = Math.max(streamInfo.c, 6);
    // Output these metadata blocks to the extractor.
    r0_2.j(trackOutput).a(streamInfo.g(streamHeaderBuffer, metadata));
    state = STATE_WRITE_HEADER;
  }

  private void outputSeekMap(j_2 input) throws IOException {
    frameSize = q_2.b(input);
    r0_2.j(output).n(createSeekMap(input.getPosition(), input.b()));
    state = STATE_READ_SAMPLES;
  }

  private y_2 createSeekMap(long firstFramePosition, long inputLength) {
    q3.a_2.e(streamInfo);
    s_2 streamInfo = this.streamInfo;
    // Precedence: r_2 when streamInfo.k exists, then y_2.b_2 when the length is -1 or streamInfo.j
    // is not positive, otherwise the frame-scanning seeker.
    if (streamInfo.k != null) {
      return new r_2(streamInfo, firstFramePosition);
    } else if (inputLength == -1L || streamInfo.j <= 0) {
      return new y_2.b_2(streamInfo.f());
    }
    // Kept in a field because readSamples hands over to it whenever seeker.d() is true.
    seeker =
        new FlacSeeker(streamInfo, frameSize, firstFramePosition, inputLength);
    return seeker.b();
  }

  private int readSamples(j_2 input, x_2 seekPosition) throws IOException {
    q3.a_2.e(trackOutput);
    q3.a_2.e(streamInfo);

    if (seeker != null && seeker.d()) {
      return seeker.c(input, seekPosition);
    }

    // A -1 position is resolved first, and the call returns without touching the buffer.
    if (samplePosition == -1L) {
      samplePosition = p_2.i(input, streamInfo);
      return 0;
    }

    int inputLimit = inputBuffer.f();
    boolean foundEndOfInput = false;
    if (inputLimit < 32768) {
      // Fill the buffer as much as possible.
      int limit = 32768 - inputLimit;
      int bytesRead = input.read(inputBuffer.d(), inputLimit, limit);
      foundEndOfInput = bytesRead == -1;
      if (!foundEndOfInput) {
        inputBuffer.O(inputLimit + bytesRead);
      } else if (inputBuffer.a() == 0) {
        // We've reached the end of the input.
        outputSampleTime();
        // The last sample is flushed before -1 is returned. While bytes remain buffered, reading
        // goes on with foundEndOfInput set.
        return -1;
      }
    }

    int inputPosition = inputBuffer.e();

    // Skip ahead until the pending sample holds at least seekFrameSize bytes.
    if (pendingSampleBytes < seekFrameSize) {
      // Skipping into the sample stops the scan from matching the header the sample itself starts
      // with. For example, with seekFrameSize 6 and pending 0 this skips 6 bytes, or fewer if
      // fewer are buffered.
      inputBuffer.Q(Math.min(seekFrameSize - pendingSampleBytes, inputBuffer.a()));
    }

    long nextFrameSampleNumber = findFrameOffset(inputBuffer, foundEndOfInput);
    int pendingBytes = inputBuffer.e() - inputPosition;

    // Rewinding means everything from inputPosition to where the scan stopped, skipped bytes
    // included, is written to trackOutput.
    inputBuffer.P(inputPosition);
    trackOutput.f(inputBuffer, pendingBytes);
    pendingSampleBytes += pendingBytes;
    if (nextFrameSampleNumber != -1L) {
      // We've found at least one frame.
      outputSampleTime();
      // Order matters: outputSampleTime reads the finished sample's byte count and start position
      // before both are reset for the new frame.
      pendingSampleBytes = 0;
      samplePosition = nextFrameSampleNumber;
    }

    // Move the fewer than 16 remaining bytes to the start of the buffer.
    if (inputBuffer.a() < 16) {
      // This tail matches the up to 16 bytes findFrameOffset leaves unscanned. Compacting lowers
      // the limit so the next call refills the buffer.
      int remaining = inputBuffer.a();
      System.arraycopy(inputBuffer.d(), inputBuffer.e(), inputBuffer.d(), 0, remaining);
      inputBuffer.P(0);
      inputBuffer.O(remaining);
    }
    return 0;
  }

  private long findFrameOffset(c0_2 buffer, boolean foundEndOfInput) {
    q3.a_2.e(streamInfo);
    int curPos;
    // Before end of input, only offsets with at least 16 bytes after them are tried.
    for (curPos = buffer.e(); curPos <= buffer.f() - 16; curPos++) {
      buffer.P(curPos);
      if (p_2.d(buffer, streamInfo, frameSize, frameHolder)) {
        // The position stays on the frame start, so the bytes before it close the pending sample.
        buffer.P(curPos);
        return frameHolder.a;
      }
    }
    if (foundEndOfInput) {
      // At end of input, offsets down to seekFrameSize bytes from the limit are also tried. An
      // IndexOutOfBoundsException, or a position past the limit, counts as no match.
      while (curPos <= buffer.f() - seekFrameSize) {
        buffer.P(curPos);
        boolean valid = false;
        try {
          valid = p_2.d(buffer, streamInfo, frameSize, frameHolder);
        } catch (IndexOutOfBoundsException e) {
          // Not enough bytes left in the buffer.
        }
        if (buffer.e() <= buffer.f() && valid) {
          buffer.P(curPos);
          return frameHolder.a;
        }
        curPos++;
      }
      // No frame was found in the final bytes, so all of them are consumed and join the pending
      // sample.
      buffer.P(buffer.f());
    } else {
      // Unscanned bytes stay in the buffer for the next call, after more data arrives.
      buffer.P(curPos);
    }
    return -1L;
  }

  /** Outputs the sample time of written samples. */
  private void outputSampleTime() {
    // Multiplying by 1000000 before dividing means the integer division truncates only once.
    long timeUs = samplePosition * 1000000L / r0_2.j(streamInfo).e;
    r0_2.j(trackOutput)
        .d(
            timeUs,
            1,
            pendingSampleBytes,
            /* offset= */ 0,
            null);
  }

  private static i_2[] newExtractorArray() {
    return new i_2[] {new FlacExtractor()};
  }

}
