package b2;

import android.net.Uri;

import java.util.Map;

import w1.i_2;
import w1.n_2;
import w1.o_2;

public final class d_2 implements o_2 {
    @Override
    public i_2[] a(Uri uri, Map map) {
        // Passes this factory, the uri and the map on to n_2.a.
        return n_2.a(this, uri, map);
    }

    @Override
    public final i_2[] createExtractors() {
        return e_2.a();
    }
}
