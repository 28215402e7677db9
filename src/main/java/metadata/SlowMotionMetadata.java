/*
 * Holds a slow-motion entry's capture frame rate and SVC temporal layer count and makes it
 * Parcelable. writeToParcel writes the float then the int, and the private Parcel constructor
 * reads them in that order. equals and hashCode both use exactly these two fields; the
 * media-metadata hooks forward to the Metadata.Entry defaults.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

import com.google.common.primitives.Floats;

/** Slow motion ('smta') metadata entry. */
public final class SlowMotionMetadata implements Metadata.Entry {

  public static final Parcelable.Creator<SlowMotionMetadata> CREATOR =
      new Parcelable.Creator<SlowMotionMetadata>() {
        @Override
        public SlowMotionMetadata createFromParcel(Parcel in) {
          return new SlowMotionMetadata(in);
        }

        @Override
        public SlowMotionMetadata[] newArray(int size) {
          return new SlowMotionMetadata[size];
        }
      };

  /** The capture frame rate. */
  public final float captureFrameRate;
  /** The SVC temporal layer count. */
  public final int svcTemporalLayerCount;

  public SlowMotionMetadata(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  private SlowMotionMetadata(Parcel in) {
    captureFrameRate = in.readFloat();
    svcTemporalLayerCount = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(captureFrameRate);
    dest.writeInt(svcTemporalLayerCount);
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    Metadata.Entry.super.populateMediaMetadata(builder);
  }

  @Override
  public Format getWrappedMetadataFormat() {
    return Metadata.Entry.super.getWrappedMetadataFormat();
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return Metadata.Entry.super.getWrappedMetadataBytes();
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + svcTemporalLayerCount;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || SlowMotionMetadata.class != obj.getClass()) {
      return false;
    }

    SlowMotionMetadata other = (SlowMotionMetadata) obj;
    // The float is compared with ==, so two distinct entries whose rates are NaN are not equal;
    // only the identity check above makes a NaN entry equal to itself.
    return captureFrameRate == other.captureFrameRate
        && svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    // Floats.hashCode works from the float's bit pattern, so a rate of 0 with a count of 0 gives
    // 17*31+0 = 527, then 527*31+0 = 16337.
    int result = 17;
    result = 31 * result + Floats.hashCode(captureFrameRate);
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }
}
