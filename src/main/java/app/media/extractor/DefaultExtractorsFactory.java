package app.media.extractor;

import android.net.Uri;

import java.util.Map;

import app.media.core.Extractor;
import app.media.core.ExtractorSniffer;
import app.media.core.ExtractorsFactory;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] extractorsFor(Uri mediaUri, Map responseHeaders) {
    // Passes this factory to ExtractorSniffer along with the URI and the response headers.
    return ExtractorSniffer.sniff(
        this,
        mediaUri,
        responseHeaders );
  }

  @Override
  public final Extractor[] createExtractors() {
    return DefaultExtractors.create();
  }
}
