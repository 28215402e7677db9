package b2;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

public final class MatroskaExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // ExtractorsFactory's default: the uri and the map are not used, it returns createExtractors().
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[] {new MatroskaExtractor()};
    }
}
