/*
 * Checks the FLAC extractor from its factory on a small resource file, using ExtractorHarness. The
 * file must sniff as FLAC and WAV-like bytes must not. Reading must report format, tags and
 * duration, and cover every data byte with samples. After a seek, reading must resume at the right
 * frame.
 */
package media.flac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.SeekMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlacExtractorTest {

  /** tiny.flac: 8000 samples of 8-bit mono at 8 kHz, 576-sample frames, no seek table, TITLE=tiny. */
  @Test
  public void sniffsReadsSamplesAndSeeksToTheFrameHoldingTheTarget() throws Exception {
    byte[] flac = ExtractorHarness.resource("tiny.flac");
    Extractor extractor = FlacExtractor.FACTORY.createExtractors()[0];
    assertTrue(extractor.sniff(ExtractorHarness.open(flac, 0)));
    assertFalse(extractor.sniff(ExtractorHarness.open("RIFF\0\0\0\0WAVEfmt ".getBytes(), 0)));

    ExtractorHarness out = new ExtractorHarness();
    extractor.init(out);
    out.readToEnd(extractor, flac, 0);
    assertEquals(8000, out.format.sampleRate);
    assertEquals(1, out.format.channelCount);
    assertEquals("VC: TITLE=tiny", out.format.metadata.get(0).toString());
    // 8000 samples at 8000 Hz give 1000000 µs.
    assertEquals(1_000_000L, out.seekMap.getDurationUs());
    // 14 frames, 72 ms apart; every byte after the 100 header bytes lands in a sample.
    assertEquals(14, out.sampleTimesUs.size());
    assertEquals(72_000L, (long) out.sampleTimesUs.get(1));
    assertEquals(flac.length - 100, out.sampleSizes.stream().mapToInt(Integer::intValue).sum());

    // 361000 µs lies 1 ms into frame 5, which starts at 5 × 72000 = 360000. Reading resumes at
    // that frame, so frames 5 to 13, nine in all, follow.
    long targetUs = 5 * 72_000L + 1_000;
    SeekMap.SeekPoints points = out.seekMap.getSeekPoints(targetUs);
    extractor.seek(points.first.position, targetUs);
    // Cleared so only samples after the seek are counted.
    out.sampleTimesUs.clear();
    out.readToEnd(extractor, flac, points.first.position);
    assertEquals(360_000L, (long) out.sampleTimesUs.get(0));
    assertEquals(9, out.sampleTimesUs.size());
  }
}
