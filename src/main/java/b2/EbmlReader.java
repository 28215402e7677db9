package b2;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor;

/**
 * read reads from an ExtractorInput and can throw IOException.
 */
interface EbmlReader {

    boolean read(ExtractorInput input) throws IOException;

    void reset();

    void init(EbmlProcessor processor);
}
