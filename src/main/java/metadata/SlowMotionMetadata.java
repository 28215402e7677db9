package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import q1.n1_2;
import q1.z1_2;

/** Slow motion ('smta') metadata entry. */
public final class SlowMotionMetadata implements j2.a_2.b_2 {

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

  /**
   * Stores both values as given, without checks.
   */
  public SlowMotionMetadata(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  /**
   * Reads the float and then the int, matching writeToParcel; the two orders must stay in step.
   */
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
    // This write order is the parcel layout that the private constructor reads back.
    dest.writeFloat(captureFrameRate);
    dest.writeInt(svcTemporalLayerCount);
  }

  @Override
  public void B(z1_2.b_2 builder) {
    j2.b_2.c(this, builder);
  }

  @Override
  public n1_2 t() {
    return j2.b_2.b(this);
  }

  @Override
  public byte[] J() {
    return j2.b_2.a(this);
  }

  @Override
  public String toString() {
    // Prints both fields under the 'smta' tag.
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
    // captureFrameRate is compared with ==, so frame rates must match exactly, with no tolerance.
    return captureFrameRate == other.captureFrameRate
        && svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares, starting at 17 with a multiplier of 31.
    int result = 17;
    result = 31 * result + w4.b_2.a(captureFrameRate);
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }
}
