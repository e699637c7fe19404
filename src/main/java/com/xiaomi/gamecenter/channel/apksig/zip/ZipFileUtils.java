package com.xiaomi.gamecenter.channel.apksig.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Fields of the ZIP end-of-central-directory record. */
public final class ZipFileUtils {
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipFileUtils() {
    }

    /** Whether a ZIP64 end-of-central-directory locator stands right before the record at endRecordOffset. */
    public static boolean isZip64Archive(RandomAccessFile file, Long endRecordOffset) throws IOException {
        long locator = endRecordOffset - ZIP64_LOCATOR_SIZE;
        if (locator < 0) {
            return false;
        }
        byte[] signature = new byte[4];
        file.seek(locator);
        file.readFully(signature);
        return ByteBuffer.wrap(signature).order(ByteOrder.LITTLE_ENDIAN).getInt(0) == ZIP64_LOCATOR_SIGNATURE;
    }

    public static long getCentralDirectoryOffset(ByteBuffer endRecord) {
        return getUnsignedInt(endRecord, 16);
    }

    public static long getCentralDirectorySize(ByteBuffer endRecord) {
        return getUnsignedInt(endRecord, 12);
    }

    public static int getUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getShort(buffer.position() + offset) & 0xffff;
    }

    private static long getUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(buffer.position() + offset) & 0xffffffffL;
    }
}
