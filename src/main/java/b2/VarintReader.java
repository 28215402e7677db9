/*
 * Reads unsigned variable-length integers whose byte count comes from the first byte's highest set
 * bit. Field b is 1 while the first byte is held in a, c holds the parsed length, and d holds the
 * marker bit for lengths 1 to 8.
 */
package b2;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;

final class VarintReader {

    private static final long[] d = new long[]{128, 64, 32, 16, 8, 4, 2, 1};
    private final byte[] a = new byte[8];
    private int b;
    private int c;

    public VarintReader() {
    }

    public static long assembleVarint(byte[] bytes, int length, boolean removeMask) {
        long value = bytes[0] & 255;
        if (removeMask) {
            // This clears the marker bit: with length 2 and bytes 0x40, 0x05, the value becomes 0
            // and then 5.
            value &= ~d[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (bytes[i] & 255);
        }
        return value;
    }

    public static int parseUnsignedVarintLength(int firstByte) {
        for (int i = 0; i < d.length; i++) {
            // The first mask that matches gives the length: 0x20 matches d[2], so the length is 3,
            // and a zero byte returns -1.
            if ((d[i] & firstByte) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    public int getLastLength() {
        return c;
    }

    public long readUnsignedVarint(ExtractorInput input, boolean allowEnd, boolean removeMask, int maxLength) throws IOException {
        if (b == 0) {
            if (!input.readFully(a, 0, 1, allowEnd)) {
                return -1L;
            }
            int parsedLength = parseUnsignedVarintLength(a[0] & 255);
            this.c = parsedLength;
            if (parsedLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.b = 1;
        }
        int length = this.c;
        if (length > maxLength) {
            // -2 means the length exceeds maxLength, and the state is cleared so the next call
            // starts from a new first byte.
            this.b = 0;
            return -2L;
        }
        if (length != 1) {
            // If this read throws, b stays 1, so a later call reuses a[0] and c and reads only the
            // remaining bytes.
            input.readFully(this.a, 1, length - 1);
        }
        this.b = 0;
        return assembleVarint(this.a, this.c, removeMask);
    }

    public void reset() {
        this.b = 0;
        this.c = 0;
    }
}
