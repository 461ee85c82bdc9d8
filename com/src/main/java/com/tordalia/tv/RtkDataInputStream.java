/*
 * Reads little-endian primitives and NUL-terminated strings from a wrapped InputStream, the
 * byte-order opposite of DataInputStream. Fixed-width reads fill a shared 8-byte scratch buffer
 * through readFully. The string readers stop as soon as available() reports zero.
 */
package com.tordalia.tv;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class RtkDataInputStream {
    private InputStream mInputStream = null;

    public RtkDataInputStream(InputStream stream) {
        mInputStream = stream;
    }

    private byte[] mReadBuffer = new byte[8];

    public final int read() throws IOException {
        return mInputStream.read();
    }

    public final void read(byte b[]) throws IOException {
        readFully(b, 0, b.length);
    }

    private void readFully(byte b[], int off, int len) throws IOException {
        if (len < 0) {
            throw new IndexOutOfBoundsException();
        }

        int n = 0;
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading at the
        // advanced offset until len bytes are in, or throws EOFException if the stream ends first.
        while (n < len) {
            int count = mInputStream.read(b, off + n, len - n);
            if (count < 0) {
                throw new EOFException();
            }
            n += count;
        }
    }

    public final short readShort() throws IOException {
        readFully(mReadBuffer, 0, 2);

        // Byte 0 is the low byte: bytes {0x34, 0x12} give 0x1234.
        return (short)(((mReadBuffer[1] << 8) | mReadBuffer[0] & 0xff));
    }

    public final int readUnsignedShort() throws IOException {
        readFully(mReadBuffer, 0, 2);

        // The final mask drops the sign extension from byte 1, so {0xFF, 0xFF} yields 65535
        // instead of -1.
        return ((mReadBuffer[1] << 8) | mReadBuffer[0] & 0xff) & 0xffff;
    }

    public final char readChar() throws IOException {
        readFully(mReadBuffer, 0, 2);

        return (char)((mReadBuffer[1] << 8) | mReadBuffer[0] & 0xff);
    }

    public final int readInt() throws IOException {
        readFully(mReadBuffer, 0, 4);

        return (((mReadBuffer[0] & 0xff) << 0) |
                ((mReadBuffer[1] & 0xff) << 8) |
                ((mReadBuffer[2] & 0xff) << 16) |
                ((mReadBuffer[3] & 0xff) << 24));
    }

    public final long readLong() throws IOException {
        readFully(mReadBuffer, 0, 8);

        // Byte 7 is left unmasked because any sign-extension bits are shifted out past bit 63.
        return (((long)mReadBuffer[7] << 56) +
                ((long)(mReadBuffer[6] & 0xff) << 48) +
                ((long)(mReadBuffer[5] & 0xff) << 40) +
                ((long)(mReadBuffer[4] & 0xff) << 32) +
                ((long)(mReadBuffer[3] & 0xff) << 24) +
                ((mReadBuffer[2] & 0xff) << 16) +
                ((mReadBuffer[1] & 0xff) << 8) +
                ((mReadBuffer[0] & 0xff) << 0));
    }

    public final boolean readBoolean() throws IOException {
        int ch = mInputStream.read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (ch != 0);
    }

    public final String readString() throws IOException {
        StringBuilder value = new StringBuilder();

        // Leading NUL bytes are skipped and the first NUL after text ends the string; the loop
        // also ends without error when available() drops to zero, returning whatever was
        // collected, possibly empty.
        while (mInputStream.available() > 0) {
            int ch = mInputStream.read();
            if (ch < 0) {
                throw new EOFException();
            }

            if (ch == '\0') {
                if (value.length() > 0)
                    break;
            } else {
                value.append((char)ch);
            }
        }

        return value.toString();
    }

    public final String readStringAlign() throws IOException {
        StringBuilder value = new StringBuilder();
        int count = 0;

        while (mInputStream.available() > 0) {
            int ch = mInputStream.read();
            if (ch < 0) {
                throw new EOFException();
            }

            // count includes NUL bytes, so NULs are consumed until the total length is a multiple
            // of 4: "abc\0" stops after 4 bytes, while "abcd" followed by NULs stops after 8.
            count++;
            if (ch == '\0') {
                if (count % 4 == 0) {
                    break;
                }
            } else {
                value.append((char)ch);
            }
        }

        return value.toString();
    }

    public final int skipBytes(int n) throws IOException {
        int total = 0;
        int cur = 0;

        // Stops early when skip returns 0 or less, so the returned total may be below n.
        while ((total<n) && ((cur = (int) mInputStream.skip(n-total)) > 0)) {
            total += cur;
        }

        return total;
    }

    public synchronized int available() throws IOException {
        return mInputStream.available();
    }
}
