package com.tordalia.tv.closedcaption;

/**
 * A growing byte array. clear() only resets the length; bytes never written stay zero.
 */
public class ByteArrayBuffer {
    private byte[] mBuffer;
    private int mLength;

    public ByteArrayBuffer(int capacity) {
        mBuffer = new byte[capacity];
    }

    private void ensureCapacity(int newLength) {
        if (newLength > mBuffer.length) {
            byte[] grown = new byte[Math.max(mBuffer.length << 1, newLength)];
            System.arraycopy(mBuffer, 0, grown, 0, mLength);
            mBuffer = grown;
        }
    }

    /** Appends the low byte of b. */
    public void append(int b) {
        ensureCapacity(mLength + 1);
        mBuffer[mLength++] = (byte) b;
    }

    public void append(byte[] b, int off, int len) {
        ensureCapacity(mLength + len);
        System.arraycopy(b, off, mBuffer, mLength, len);
        mLength += len;
    }

    public void clear() {
        mLength = 0;
    }

    /** The backing array itself; only the first length() bytes are current. */
    public byte[] buffer() {
        return mBuffer;
    }

    public int length() {
        return mLength;
    }
}
