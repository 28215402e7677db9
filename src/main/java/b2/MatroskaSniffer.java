/*
 * Checks whether the input looks like a Matroska/EBML stream by peeking only, so the read position
 * does not move. sniff scans for the EBML header ID, reads the header size, then walks the child
 * elements by ID and size, and readUint decodes each variable-length integer. Field b counts the
 * bytes peeked from the start and is shared by both methods.
 */
package b2;

import java.io.IOException;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.extractor.ExtractorInput;

final class MatroskaSniffer {

    private final ParsableByteArray scratch = new ParsableByteArray(8);
    private int b;

    public MatroskaSniffer() {}

    private long readUint(ExtractorInput input) throws IOException {
        input.peekFully(scratch.getData(), 0, 1);
        int firstByte = scratch.getData()[0] & 255;
        // A zero first byte has no marker bit within eight bits, so it is rejected.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Each leading zero bit adds one byte. First byte 0x81 stops at mask 128, giving 0 extra
        // bytes and value 1. First byte 0x42 stops at mask 64, giving 1 extra byte and value 2
        // before that byte is appended.
        while ((firstByte & mask) == 0) {
            extraBytes++;
            mask >>= 1;
        }
        int value = firstByte & (~mask);
        input.peekFully(scratch.getData(), 1, extraBytes);
        for (int i = 0; i < extraBytes; i++) {
            value = (value << 8) + (scratch.getData()[i + 1] & 255);
        }
        this.b = extraBytes + 1 + this.b;
        return value;
    }

    public boolean sniff(ExtractorInput input) throws IOException {
        int searchLimit;
        long inputLength = input.getLength();
        if (inputLength != -1 && inputLength <= 1024) {
            searchLimit = (int) inputLength;
        } else {
            searchLimit = 1024;
        }
        input.peekFully(this.scratch.getData(), 0, 4);
        long tag = this.scratch.readUnsignedInt();
        this.b = 4;
        // Scan forward byte by byte until the EBML header ID is found
        while (tag != 440786851) {
            int peeked = this.b + 1;
            this.b = peeked;
            // The scan stops after searchLimit bytes, which is 1024 or the known input length if
            // that is not larger.
            if (peeked == searchLimit) {
                return false;
            }
            input.peekFully(this.scratch.getData(), 0, 1);
            // This shifts in the next byte and keeps only the last four, so the ID can match at
            // any offset.
            tag = ((tag << 8) & 0xffffff00L) | (this.scratch.getData()[0] & 255);
        }
        long headerSize = readUint(input);
        long headerStart = this.b;
        if (headerSize != Long.MIN_VALUE && (inputLength == -1 || headerStart + headerSize < inputLength)) {
            while (true) {
                int position = this.b;
                long headerEnd = headerStart + headerSize;
                // The children must end exactly at the header end, and an overshoot means the
                // sizes do not fit.
                if (position >= headerEnd) {
                    return position == headerEnd;
                }
                // The element ID is read only to check that it is valid and to advance b.
                if (readUint(input) == Long.MIN_VALUE) {
                    return false;
                }
                long elementSize = readUint(input);
                // The size must fit in an int for advancePeekPosition.
                if (elementSize < 0 || elementSize > 2147483647L) {
                    return false;
                }
                if (elementSize != 0) {
                    int skip = (int) elementSize;
                    input.advancePeekPosition(skip);
                    this.b += skip;
                }
            }
        }
        return false;
    }
}
