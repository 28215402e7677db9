package media.flac;

import android.net.Uri;

import java.util.Map;

import w1.i_2;
import w1.n_2;
import w1.o_2;

public final class FlacExtractorFactory implements o_2 {

  @Override
  public i_2[] a(Uri uri, Map map) {
    return n_2.a(this, uri, map);
  }

  @Override
  public final i_2[] createExtractors() {
    // Each call returns a new array holding a new FlacExtractor with flags 0.
    return FlacExtractor.getExtractors();
  }
}
