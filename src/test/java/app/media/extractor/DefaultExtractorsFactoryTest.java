/*
 * Checks that at least one extractor from the default factory recognises a small FLAC file from
 * test resources. The first extractor whose sniff accepts the file then reads it to the end into a
 * harness that records the format and the sample times.
 */
package app.media.extractor;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.extractor.Extractor;

import media.flac.ExtractorHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultExtractorsFactoryTest {

  @Test
  public void createsExtractorsAndTheOneThatSniffsFlacReadsItsFormat() throws Exception {
    byte[] flac = ExtractorHarness.resource("/media/flac/tiny.flac");
    // Both arguments are null, which asks the factory for its default set of extractors.
    Extractor[] extractors = new DefaultExtractorsFactory().createExtractors(null, null);
    ExtractorHarness out = new ExtractorHarness();
    for (Extractor extractor : extractors) {
      // Each sniff gets a new input over the same bytes, starting at offset 0, so a failed sniff
      // doesn't move where the next one reads from.
      if (extractor.sniff(ExtractorHarness.open(flac, 0))) {
        extractor.init(out);
        out.readToEnd(extractor, flac, 0);
        break;
      }
    }
    // Fixed values expected from tiny.flac. If no extractor accepted the file, the format fields
    // are never filled and these checks fail.
    assertEquals(8000, out.format.sampleRate);
    assertEquals(14, out.sampleTimesUs.size());
  }
}
