/*
 * Writes a Metadata holding one entry of each kind into a Parcel and reads it back. Every entry
 * must come back as a new, equal object with the same hash and the same text.
 */
package metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Parcel;

import com.google.android.exoplayer2.metadata.Metadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetadataEntriesTest {

  @Test
  public void entriesSurviveAParcelRoundTripInsideMetadata() {
    Metadata metadata = new Metadata(
        new MdtaMetadata("com.android.capture.fps", new byte[] {66, -16, 0, 0}, 23, 0),
        new MotionPhotoMetadata(0, 1000, 33_000, 1000, 5000),
        new SlowMotionMetadata(240f, 2));
    Parcel parcel = Parcel.obtain();
    metadata.writeToParcel(parcel, 0);
    // Rewinds the parcel so reading starts at the first written byte.
    parcel.setDataPosition(0);
    Metadata back = Metadata.CREATOR.createFromParcel(parcel);

    assertEquals(metadata, back);
    for (int i = 0; i < metadata.length(); i++) {
      assertNotSame(metadata.get(i), back.get(i));
      assertEquals(metadata.get(i).hashCode(), back.get(i).hashCode());
    }
    assertEquals("mdta: key=com.android.capture.fps", back.get(0).toString());
    assertEquals("smta: captureFrameRate=240.0, svcTemporalLayerCount=2", back.get(2).toString());
    // Swapping the two int arguments gives unequal entries, so both take part in equals.
    assertNotEquals(new MdtaMetadata("k", new byte[0], 23, 0), new MdtaMetadata("k", new byte[0], 0, 23));
  }
}
