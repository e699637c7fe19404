package com.xiaomi.gamecenter.channel.apksig.zip;

import com.xiaomi.gamecenter.channel.apksig.BufferOffsetPair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Slices of byte buffers and the ZIP end-of-central-directory record. */
public final class ByteSlicer {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private ByteSlicer() {
    }

    /** The bytes from start (inclusive) to end (exclusive) of the buffer, little-endian. */
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        ((Buffer) copy).position(0);
        ((Buffer) copy).limit(end);
        ((Buffer) copy).position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The next size bytes of the buffer from its position, which moves past them. */
    public static ByteBuffer slice(ByteBuffer source, int size) {
        ByteBuffer copy = source.duplicate();
        ((Buffer) copy).limit(copy.position() + size);
        ((Buffer) source).position(source.position() + size);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The end-of-central-directory record with its comment (a little-endian buffer) and its offset in the file.
     * Throws IOException when the file has none.
     */
    public static BufferOffsetPair findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            throw new IOException("No end of central directory: file too short");
        }
        int tail = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer buffer = ByteBuffer.allocate(tail).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(length - tail);
        file.readFully(buffer.array());
        for (int pos = tail - EOCD_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) == EOCD_SIGNATURE
                    && ZipFileUtils.getUnsignedShort(buffer, pos + 20) == tail - EOCD_SIZE - pos) {
                return BufferOffsetPair.of(slice(buffer, pos, tail), Long.valueOf(length - tail + pos));
            }
        }
        throw new IOException("No end of central directory");
    }
}
