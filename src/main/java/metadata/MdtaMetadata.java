/*
 * Holds one metadata entry as a string key, a raw byte value and two int indicators, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes key, bytes, type
 * indicator and locale indicator, and the private Parcel constructor reads them back in that same
 * order, so the two must change together. equals and hashCode compare the byte array by content,
 * so entries built from distinct but equal arrays are equal. The three media-metadata hooks only
 * forward to the Metadata.Entry defaults.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.util.Util;

/**
 * Metadata entry for an 'mdta' key.
 */
public final class MdtaMetadata implements Metadata.Entry {

  /**
   * The Android framework finds this static CREATOR by name to rebuild instances from a Parcel;
   * newArray only allocates an empty array.
   */
  public static final Parcelable.Creator<MdtaMetadata> CREATOR =
      new Parcelable.Creator<MdtaMetadata>() {
        @Override
        public MdtaMetadata createFromParcel(Parcel in) {
          return new MdtaMetadata(in);
        }

        @Override
        public MdtaMetadata[] newArray(int size) {
          return new MdtaMetadata[size];
        }
      };

  /** The metadata key. */
  public final String key;
  /** The metadata value. */
  public final byte[] value;
  public final int typeIndicator;
  public final int localeIndicator;

  public MdtaMetadata(String key, byte[] value, int typeIndicator, int localeIndicator) {
    this.key = key;
    // The array reference is kept as passed, so later writes to it by the caller change this
    // entry's value, equality and hash code.
    this.value = value;
    this.typeIndicator = typeIndicator;
    this.localeIndicator = localeIndicator;
  }

  private MdtaMetadata(Parcel in) {
    key = Util.castNonNull(in.readString());
    value = Util.castNonNull(in.createByteArray());
    typeIndicator = in.readInt();
    localeIndicator = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeByteArray(value);
    dest.writeInt(typeIndicator);
    dest.writeInt(localeIndicator);
  }

  @Override
  public String toString() {
    return "mdta: key=" + key;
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
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || MdtaMetadata.class != obj.getClass()) {
      return false;
    }
    MdtaMetadata other = (MdtaMetadata) obj;
    // key is dereferenced here, so equality assumes a non-null key; the byte arrays are compared
    // element by element, not by reference.
    return key.equals(other.key)
        && Arrays.equals(value, other.value)
        && typeIndicator == other.typeIndicator
        && localeIndicator == other.localeIndicator;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + key.hashCode();
    result = 31 * result + Arrays.hashCode(value);
    result = 31 * result + typeIndicator;
    result = 31 * result + localeIndicator;
    return result;
  }
}
