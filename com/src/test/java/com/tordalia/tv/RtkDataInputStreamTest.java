/*
 * Feeds fixed byte arrays to RtkDataInputStream through a ByteArrayInputStream. It checks each
 * read's value and how many bytes that read consumes.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;

import org.junit.Test;

/** Little-endian binary reads. */
public class RtkDataInputStreamTest {

    /**
     * Takes ints so that values such as 0xff can be written without casts. Each one is narrowed to
     * its low byte.
     */
    static RtkDataInputStream in(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return new RtkDataInputStream(new ByteArrayInputStream(b));
    }

    @Test
    public void numbersAreReadLowByteFirst() throws Exception {
        RtkDataInputStream in = in(0x01, 0x02, 0x03, 0x84, 0x34, 0x12, 0xff, 0xff, 0xff, 0xff, 0x41, 0x00,
                1, 0, 0, 0, 0, 0, 0, 0x80, 2, 0);
        // The bytes 01 02 03 84 read as 0x84030201, a negative int because the top byte has its
        // high bit set.
        assertEquals(0x84030201, in.readInt());
        assertEquals(0x1234, in.readShort());
        // ff ff reads as -1 signed, and the next ff ff reads as 65535 unsigned.
        assertEquals(-1, in.readShort());
        assertEquals(65535, in.readUnsignedShort());
        // A char takes two bytes, 41 then 00.
        assertEquals('A', in.readChar());
        // Eight bytes with 80 last put the sign bit at the top: 0x8000000000000001.
        assertEquals(0x8000000000000001L, in.readLong());
        // Each boolean takes one byte: 2 reads true and 0 reads false.
        assertTrue(in.readBoolean());
        assertFalse(in.readBoolean());
        // With no bytes left, readInt throws EOFException.
        assertThrows(EOFException.class, in::readInt);
    }

    @Test
    public void stringsEndAtNul() throws Exception {
        RtkDataInputStream in = in(0, 'a', 'b', 0, 'c', 'd', 0, 0, 'e', 'f', 'g', 'h', 0, 0, 0, 0, 'i');
        // A NUL before any character does not end the string, so 0 a b 0 reads as "ab" and
        // consumes the closing NUL.
        assertEquals("ab", in.readString());
        // Aligned strings take their NUL padding up to a multiple of 4 bytes.
        assertEquals("cd", in.readStringAlign());
        // "cd" takes c d 0 0, four bytes. "efgh" fills four bytes and still needs a NUL, so it
        // takes four more: eight in all.
        assertEquals("efgh", in.readStringAlign());
        // Only one byte, i, remains, so skipBytes returns 1 rather than 5.
        assertEquals(1, in.skipBytes(5));
        assertEquals(0, in.available());
    }
}
