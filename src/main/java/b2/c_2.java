package b2;

import java.io.IOException;

import w1.j_2;

/**
 * a reads from a j_2 input and can throw IOException.
 */
interface c_2 {

    boolean a(j_2 input) throws IOException;

    void b();

    void c(b_2 output);
}
