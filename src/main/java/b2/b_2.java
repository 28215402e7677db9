package b2;

import java.io.IOException;

import com.google.android.exoplayer2.ParserException;

import com.google.android.exoplayer2.extractor.ExtractorInput;

/**
 * Every call takes an int id first; most can throw h2_2.
 */
public interface b_2 {

    void a(int id) throws ParserException;

    int b(int id);

    boolean c(int id);

    void d(int id, int size, ExtractorInput input) throws IOException;

    void e(int id, String value) throws ParserException;

    void f(int id, double value) throws ParserException;

    void g(int id, long position, long size) throws ParserException;

    void h(int id, long value) throws ParserException;
}
