package util;

import java.util.Arrays;

/**
 * Bytes read from position up to limit, numbers big-endian.
 */
public final class ParsableByteArray {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    /**
     * Uses data without copying and rewinds position; limit may be below data.length.
     */
    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Keeps existing bytes, unlike resetTo, which may swap in a new zeroed array.
     */
    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public void resetTo(int limit) {
        if (data.length < limit) {
            // A larger array starts zeroed, dropping the old bytes; an array that is big enough is
            // kept.
            data = new byte[limit];
        }
        reset(limit, data);
    }

    public int readUnsignedByte() {
        // Masking gives 0 to 255.
        return data[position++] & 0xff;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        // Bytes 0x01 0x02 0x03 read as 0x010203, or 66051.
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
