/*
 * Records where the photo and video parts of a motion photo lie, as start positions and sizes,
 * plus the photo frame's presentation time in microseconds, all as longs. Instances are
 * Parcelable: writeToParcel writes the five fields in declaration order and the private Parcel
 * constructor reads them in the same order, so adding a field means updating both. equals compares
 * all five fields and hashCode folds the same five, which keeps the two consistent. The
 * media-metadata hooks forward to the Metadata.Entry defaults.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

import com.google.common.primitives.Longs;

/** Positions and timestamp of the photo and video parts of a motion photo. */
public final class MotionPhotoMetadata implements Metadata.Entry {

  public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR =
      new Parcelable.Creator<MotionPhotoMetadata>() {
        @Override
        public MotionPhotoMetadata createFromParcel(Parcel in) {
          return new MotionPhotoMetadata(in);
        }

        @Override
        public MotionPhotoMetadata[] newArray(int size) {
          return new MotionPhotoMetadata[size];
        }
      };

  /** The start position of the photo. */
  public final long photoStartPosition;

  /** The size of the photo. */
  public final long photoSize;

  /** The presentation timestamp of the photo frame in microseconds. */
  public final long photoPresentationTimestampUs;

  /** The start position of the video. */
  public final long videoStartPosition;

  /** The size of the video. */
  public final long videoSize;

  /**
   * No checks are made, so negative or overlapping positions and sizes are stored as given.
   */
  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  private MotionPhotoMetadata(Parcel in) {
    // Each readLong consumes the next long written, so this order must match writeToParcel exactly
    // or fields would be swapped without any error.
    photoStartPosition = in.readLong();
    photoSize = in.readLong();
    photoPresentationTimestampUs = in.readLong();
    videoStartPosition = in.readLong();
    videoSize = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(photoStartPosition);
    dest.writeLong(photoSize);
    dest.writeLong(photoPresentationTimestampUs);
    dest.writeLong(videoStartPosition);
    dest.writeLong(videoSize);
  }

  @Override
  public String toString() {
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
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
    // The exact class check rejects any other entry type, even one carrying the same five numbers.
    if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
      return false;
    }
    MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    // Starts at 17 and for each field multiplies by 31 and adds Guava's Longs.hashCode, which XORs
    // the high and low 32 bits. With all five fields zero the steps give 527, 16337, 506447,
    // 15699857 and finally 486695567.
    int result = 17;
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }
}
