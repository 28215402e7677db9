/*
 * Runs an ExoPlayer extractor over an in-memory file and records what it emits for a single track.
 * open wraps the byte array as extractor input starting at any offset. readToEnd keeps calling
 * read and reopens the input when the extractor asks to seek. The harness serves as both output
 * and track, so every track id lands in the same fields. Sample bytes are read and dropped; only
 * each sample's time and size are kept, plus the last format and seek map given.
 */
package media.flac;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helper: feeds bytes to an extractor and collects its single track. */
public final class ExtractorHarness implements ExtractorOutput, TrackOutput {
  public Format format;
  public SeekMap seekMap;
  public final List<Long> sampleTimesUs = new ArrayList<>();
  public final List<Integer> sampleSizes = new ArrayList<>();

  /**
   * The name is resolved relative to this class's package, so tiny.flac is looked up beside it.
   */
  public static byte[] resource(String name) throws IOException {
    try (InputStream in = ExtractorHarness.class.getResourceAsStream(name)) {
      return in.readAllBytes();
    }
  }

  /**
   * The third argument is the input's total length: position plus the bytes left after it, which
   * is the file length. For a 1000-byte file opened at 300, the source returns 700, and the input
   * starts at 300 and reports length 1000.
   */
  public static ExtractorInput open(byte[] file, long position) throws IOException {
    ByteArrayDataSource source = new ByteArrayDataSource(file);
    return new DefaultExtractorInput(
        source, position, position + source.open(new DataSpec(Uri.EMPTY, position, C.LENGTH_UNSET)));
  }

  /** Reads from position to the end, reopening the input wherever the extractor asks to seek. */
  public void readToEnd(Extractor extractor, byte[] file, long position) throws IOException {
    PositionHolder seek = new PositionHolder();
    ExtractorInput input = open(file, position);
    int result;
    // RESULT_CONTINUE just loops on the same input; only a seek needs a new input at the requested
    // position.
    while ((result = extractor.read(input, seek)) != Extractor.RESULT_END_OF_INPUT) {
      if (result == Extractor.RESULT_SEEK) {
        input = open(file, seek.position);
      }
    }
  }

  @Override public TrackOutput track(int id, int type) { return this; }
  @Override public void endTracks() {}
  @Override public void seekMap(SeekMap seekMap) { this.seekMap = seekMap; }
  @Override public void format(Format format) { this.format = format; }

  @Override
  public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part)
      throws IOException {
    // Reads into a throwaway buffer and returns the count actually read, which may be less than
    // length.
    return input.read(new byte[length], 0, length);
  }

  @Override
  public void sampleData(ParsableByteArray data, int length, int part) {
    // Advances past the bytes without keeping them, so the extractor's buffer stays in step.
    data.skipBytes(length);
  }

  @Override
  public void sampleMetadata(
      long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
    sampleTimesUs.add(timeUs);
    sampleSizes.add(size);
  }
}
