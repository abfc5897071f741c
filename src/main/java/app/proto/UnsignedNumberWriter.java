/*
 * Writes integer values as unsigned decimal text, quoted when the flag is set and raw otherwise.
 * Masking widens bytes and shorts to their unsigned range, and toUnsignedString does the same for
 * ints and longs.
 */
package app.proto;

import app.encoding.Output;
import app.encoding.ValueWriter;

public final class UnsignedNumberWriter extends ValueWriter {
    public final boolean unsigned;

    public UnsignedNumberWriter(Output output, boolean unsigned) {
        super(output);
        this.unsigned = unsigned;
    }

    @Override
    public final void writeShort(short s) {
        if (this.unsigned) {
            // Example: short -1 masks to 65535, byte -1 masks to 255.
            writeQuoted(String.valueOf(s & 65535));
        } else {
            writeRaw(String.valueOf(s & 65535));
        }
    }

    @Override
    public final void writeByte(byte b) {
        if (this.unsigned) {
            writeQuoted(String.valueOf(b & 255));
        } else {
            writeRaw(String.valueOf(b & 255));
        }
    }

    @Override
    public final void writeInt(int i) {
        // Example: int -1 gives 4294967295, long -1 gives 18446744073709551615.
        String text = Integer.toUnsignedString(i);
        if (this.unsigned) {
            writeQuoted(text);
        } else {
            writeRaw(text);
        }
    }

    @Override
    public final void writeLong(long value) {
        String text = Long.toUnsignedString(value);
        if (this.unsigned) {
            writeQuoted(text);
        } else {
            writeRaw(text);
        }
    }
}
