/*
 * Supplies FlacExtractor instances to ExoPlayer. The no-argument method returns one new extractor,
 * and the overload that takes a uri and a map defers to the interface's default.
 */
package media.flac;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class FlacExtractorFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactory.super.createExtractors(uri, map);
  }

  @Override
  public final Extractor[] createExtractors() {
    return FlacExtractor.getExtractors();
  }
}
