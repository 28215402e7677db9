package b2;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor;

/**
 * a reads from a j_2 input and can throw IOException.
 */
interface c_2 {

    boolean a(ExtractorInput input) throws IOException;

    void b();

    void c(EbmlProcessor output);
}
