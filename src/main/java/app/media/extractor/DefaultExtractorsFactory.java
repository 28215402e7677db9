package app.media.extractor;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors(Uri mediaUri, Map responseHeaders) {
    // ExtractorsFactory's default: the URI and the response headers are not used, it returns createExtractors().
    return ExtractorsFactory.super.createExtractors(
        mediaUri,
        responseHeaders );
  }

  @Override
  public final Extractor[] createExtractors() {
    return new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory().createExtractors();
  }
}
