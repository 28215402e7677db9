/*
 * Tests the Matroska helpers on byte arrays read through ExtractorHarness. MatroskaSniffer must
 * find an EBML header at the start or a few bytes in, and must reject another container's header.
 * VarintReader must decode one to eight byte values one after another from the same input, and
 * report each length and the end of the stream. The factory must hand out a single
 * MatroskaExtractor.
 */
package b2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import media.flac.ExtractorHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatroskaHelpersTest {

  /**
   * Narrows int literals to bytes, so values above 0x7F such as 0xDF can be written without casts.
   */
  private static byte[] bytes(int... values) {
    byte[] out = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      out[i] = (byte) values[i];
    }
    return out;
  }

  @Test
  public void snifferAcceptsAnEbmlHeaderAndRejectsOtherBytes() throws Exception {
    // EBML header of 7 bytes holding DocType "webm", then a Segment id.
    byte[] webm = bytes(0x1A, 0x45, 0xDF, 0xA3, 0x87, 0x42, 0x82, 0x84, 'w', 'e', 'b', 'm',
        0x18, 0x53, 0x80, 0x67);
    assertTrue(new MatroskaSniffer().sniff(ExtractorHarness.open(webm, 0)));
    // Two junk bytes ahead of the same header, to show the sniffer searches past the start instead
    // of matching only at offset zero.
    byte[] afterJunk = new byte[webm.length + 2];
    afterJunk[0] = 7;
    afterJunk[1] = 9;
    System.arraycopy(webm, 0, afterJunk, 2, webm.length);
    assertTrue(new MatroskaSniffer().sniff(ExtractorHarness.open(afterJunk, 0)));
    // A RIFF/WAVE header has no EBML signature, so the sniffer must refuse it.
    assertFalse(new MatroskaSniffer().sniff(ExtractorHarness.open("RIFF\0\0\0\0WAVEfmt ".getBytes(), 0)));
  }

  @Test
  public void varintReaderReadsOneToEightByteValues() throws Exception {
    // For length n: the length marker, then n - 1 bytes of 0x01.
    byte[] stream = new byte[36];
    // The length marker for n bytes is 0x80 shifted right n - 1 times: n = 1 gives 0x80, n = 3
    // gives 0x20, n = 8 gives 0x01. The offsets advance by 1 + 2 + ... + 8 = 36, which fills the
    // array exactly.
    for (int n = 1, at = 0; n <= 8; at += n, n++) {
      stream[at] = (byte) (0x80 >> (n - 1));
      for (int i = 1; i < n; i++) {
        stream[at + i] = 1;
      }
    }
    ExtractorInput input = ExtractorHarness.open(stream, 0);
    VarintReader reader = new VarintReader();
    long expected = 0;
    for (int n = 1; n <= 8; n++) {
      // The marker bit is stripped, so the value is just the trailing 0x01 bytes. For example n =
      // 3 reads 0x20 0x01 0x01 and yields 0x0101 = 257.
      assertEquals(expected, reader.readUnsignedVarint(input, false, true, 8));
      assertEquals(n, reader.getLastLength());
      // Each longer value has one more 0x01 byte: 0, then 1, then 0x101, then 0x10101, and so on.
      expected = (expected << 8) | 1;
    }
    // All 36 bytes are used up, and with true as the second argument the reader returns -1 instead
    // of failing.
    assertEquals(-1L, reader.readUnsignedVarint(input, true, true, 8));
    // With false as the last argument the marker bit stays, so 0x40 0x05 assembles to 0x4005 and
    // not to 5.
    assertEquals(0x4005L, VarintReader.assembleVarint(bytes(0x40, 0x05), 2, false));
  }

  @Test
  public void factoryCreatesMatroskaExtractors() {
    assertTrue(new MatroskaExtractorsFactory().createExtractors()[0] instanceof MatroskaExtractor);
    // The overload that takes two arguments returns a single extractor, even when both arguments
    // are null.
    assertEquals(1, new MatroskaExtractorsFactory().createExtractors(null, null).length);
  }
}
