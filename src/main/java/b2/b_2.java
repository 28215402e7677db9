package b2;

import java.io.IOException;

import q1.h2_2;

import w1.j_2;

/**
 * Every call takes an int id first; most can throw h2_2.
 */
public interface b_2 {

    void a(int id) throws h2_2;

    int b(int id);

    boolean c(int id);

    void d(int id, int size, j_2 input) throws IOException;

    void e(int id, String value) throws h2_2;

    void f(int id, double value) throws h2_2;

    void g(int id, long position, long size) throws h2_2;

    void h(int id, long value) throws h2_2;
}
