/*
 * Computes a hex message digest of an APK file as though one ID-value entry, ID 1296648281, were
 * removed from its signing block. computeDigest finds the ZIP end record and central directory,
 * checks the signing block just before the central directory, and splits the file into contents,
 * block, central directory and end record. parsePairs reads the block's entries into an ordered
 * map, the entry is dropped, and serializePairs builds a smaller block. The file is then streamed
 * through the digest, with the rebuilt block and a shifted central directory offset hashed in
 * place of the original bytes.
 */
package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.channel.apksig.zip.ApkFormatException;
import com.xiaomi.gamecenter.channel.apksig.zip.ByteSlicer;
import com.xiaomi.gamecenter.channel.apksig.zip.ZipFileUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApkSignatureDigester {
    private final ByteBuffer firstBuffer;
    private final long firstOffset;
    private final long secondOffset;
    private final long thirdOffset;
    private final ByteBuffer secondBuffer;

    public ApkSignatureDigester(
            ByteBuffer firstBuffer, long firstOffset,
            long secondOffset, long thirdOffset,
            ByteBuffer secondBuffer) {
        this.firstBuffer = firstBuffer;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        this.thirdOffset = thirdOffset;
        this.secondBuffer = secondBuffer;
    }

    /**
     * Returns null when the file does not exist or the block lacks the removable entry. Throws
     * ApkFormatException when a layout check fails, and NoSuchAlgorithmException when digestScheme
     * is not a known MessageDigest algorithm.
     */
    public static String computeDigest(String apkPath, String digestScheme)
            throws ApkFormatException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists())
            return null;
        RandomAccessFile apkAccess = new RandomAccessFile(apkFile, TextDecoder.decode(new byte[]{}, 176));
        try {
            // The pair holds the end record bytes and their file offset as plain objects, so both
            // are read back through casts.
            BufferOffsetPair endRecord = ByteSlicer.findEndOfCentralDirectory(apkAccess);
            ByteBuffer endRecordBuffer = (ByteBuffer) endRecord.getFirst();
            long endRecordOffset = ((Long) endRecord.getSecond()).longValue();
            // Zip64 archives are rejected, so the 32-bit offsets read from the end record below
            // are the only ones needed.
            if (ZipFileUtils.isZip64Archive(apkAccess, endRecordOffset)) {
                throw new ApkFormatException(TextDecoder.decode(new byte[]{}, 194));
            }
            long centralDirOffset = ZipFileUtils.getCentralDirectoryOffset(endRecordBuffer);
            if (centralDirOffset > endRecordOffset) {
                StringBuilder message = new StringBuilder(TextDecoder.decode(new byte[]{}, 164));
                message.append(centralDirOffset);
                message.append(StringDecoder.decode(new byte[]{}, 222));
                message.append(endRecordOffset);
                throw new ApkFormatException(message.toString());
            } else if (ZipFileUtils.getCentralDirectorySize(endRecordBuffer) + centralDirOffset != endRecordOffset) {
                ApkFormatException exception = new ApkFormatException(StringDecoder.decode(new byte[]{}, 154));
                throw exception;
            } else if (centralDirOffset < 32) {
                ApkFormatException exception = new ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 203)).append(centralDirOffset).toString());
                throw exception;
            } else {
                // Footer of the signing block: size field followed by the 16-byte magic
                ByteBuffer footer = ByteBuffer.allocate(24);
                ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
                footer.order(byteOrder);
                // Reads the 24 bytes that end right at the start of the central directory.
                apkAccess.seek((centralDirOffset - ((long) footer.capacity())));
                apkAccess.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
                if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                    ApkFormatException exception = new ApkFormatException(StringDecoder.decode(new byte[]{}, 97));
                    throw exception;
                } else {
                    // The size field counts everything after the leading 8-byte size field, so the
                    // whole block is 8 bytes longer.
                    long blockSize = footer.getLong(0);
                    // The upper bound of 2147483639 keeps blockSize + 8 at most 2147483647, so the
                    // int cast below cannot overflow. The lower bound requires room for the footer
                    // itself.
                    if (blockSize < ((long) (footer.capacity())) || blockSize > 2147483639) {
                        ApkFormatException exception = new ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 230)).append(blockSize).toString());
                        throw exception;
                    }
                    // Example: blockSize 4088 gives totalSize 4096, so the block starts 4096 bytes
                    // before the central directory.
                    int totalSize = (int) (blockSize + 8);
                    long blockOffset = centralDirOffset - ((long) totalSize);
                    if (blockOffset < 0) {
                        ApkFormatException exception = new ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 80)).append(blockOffset).toString());
                        throw exception;
                    } else {
                        ByteBuffer signingBlock = ByteBuffer.allocate(totalSize);
                        signingBlock.order(ByteOrder.LITTLE_ENDIAN);
                        apkAccess.seek(blockOffset);
                        apkAccess.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
                        // The leading size copy must match the one in the footer, or the block is
                        // rejected.
                        long headerSize = signingBlock.getLong(0);
                        if (headerSize != blockSize) {
                            StringBuilder message = new StringBuilder(StringDecoder.decode(new byte[]{}, 143));
                            message.append(headerSize);
                            message.append(StringDecoder.decode(new byte[]{}, 70));
                            message.append(blockSize);
                            throw new ApkFormatException(message.toString());
                        }
                        BufferOffsetPair signingBlockPair = BufferOffsetPair.of(signingBlock, Long.valueOf(blockOffset));
                        // The central directory buffer spans from its offset up to the end record.
                        // The contents buffer covers bytes 0 up to the start of the block.
                        BufferOffsetPair centralDirPair = BufferOffsetPair.of(readBuffer(apkAccess, centralDirOffset, (int) (endRecordOffset - centralDirOffset)), centralDirOffset);
                        BufferOffsetPair contentsPair = BufferOffsetPair.of(readBuffer(apkAccess, 0, (int) ((Long) signingBlockPair.getSecond()).longValue()), 0L);
                        ApkChannelComment apkChannelComment = new ApkChannelComment();
                        apkChannelComment.first = contentsPair;
                        apkChannelComment.second = signingBlockPair;
                        apkChannelComment.third = centralDirPair;
                        apkChannelComment.fourth = endRecord;
                        Map<Integer, ByteBuffer> pairs = parsePairs((ByteBuffer) signingBlockPair.getFirst());
                        // A block without entry -262969152 is malformed, whereas a block without
                        // the removable entry only yields null.
                        if (!pairs.containsKey(-262969152)) {
                            throw new ApkFormatException(StringDecoder.decode(new byte[]{}, 49));
                        }
                        if (!pairs.containsKey(1296648281)) {
                            return null;
                        }
                        // The digest covers the APK as if this entry were not in the signing block
                        pairs.remove(1296648281);
                        ByteBuffer newSigningBlock = serializePairs(pairs);
                        byte[] newSigningBlockBytes = newSigningBlock.array();
                        // Values fixed before streaming: contentsSize is the byte count before the
                        // block, and oldBlockSize is the whole old block including its leading
                        // size field.
                        int contentsSize = ((ByteBuffer) apkChannelComment.first.getFirst()).remaining();
                        long oldBlockSize = ((ByteBuffer) apkChannelComment.second.getFirst()).remaining();
                        long centralDirStart = ((Long) apkChannelComment.third.getSecond()).longValue();
                        // Position of the central directory offset field inside the end record
                        int offsetFieldPosition = ((int) ((Long) apkChannelComment.fourth.getSecond()).longValue()) + 16;
                        RandomAccessFile digestFile = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 147));
                        byte[] chunk = new byte[8192];
                        long length = digestFile.length();
                        MessageDigest messageDigest = MessageDigest.getInstance(digestScheme);
                        int position = 0;
                        boolean reachedBlock = false;
                        boolean blockWritten = false;
                        boolean reachedOffsetField = false;
                        boolean offsetWritten = false;
                        // Streams the file in chunks of up to 8192 bytes. A chunk is cut short at
                        // the block start or at the offset field, so each substitution lands on an
                        // exact byte boundary.
                        while (true) {
                            long current = position;
                            if (current >= length) {
                                break;
                            }
                            // After reading stops at the block start, the rebuilt block is hashed
                            // instead. The file jumps past the old block to the central directory,
                            // and position advances by oldBlockSize to stay in step with the file
                            // pointer.
                            if (reachedBlock && !blockWritten) {
                                messageDigest.update(newSigningBlockBytes);
                                digestFile.seek(centralDirStart);
                                position = (int) (current + oldBlockSize);
                                blockWritten = true;
                            }
                            if (reachedOffsetField && !offsetWritten) {
                                // Central directory offset shifted by the size difference of the signing block
                                int newCentralDirOffset = (int) ((Long) apkChannelComment.third.getSecond() - (oldBlockSize - newSigningBlock.remaining()));
                                // Hashes the new offset as four little-endian bytes, matching the
                                // ZIP field, then skips the original four. Example: an old block
                                // of 4096 bytes, a new one of 4000 and a central directory at
                                // 10000 give 9904.
                                messageDigest.update(new byte[]{(byte) newCentralDirOffset, (byte) (newCentralDirOffset >> 8), (byte) (newCentralDirOffset >> 16), (byte) (newCentralDirOffset >>> 24)});
                                digestFile.skipBytes(4);
                                position += 4;
                                offsetWritten = true;
                            }
                            int count;
                            // The checks follow file order, the block boundary first and then the
                            // offset field. Once both flags are set, a read is limited only by the
                            // chunk size and the bytes left.
                            if (!reachedBlock && position + 8192 > contentsSize) {
                                count = contentsSize - position;
                                reachedBlock = true;
                            } else if (!reachedOffsetField && position + 8192 > offsetFieldPosition) {
                                count = offsetFieldPosition - position;
                                reachedOffsetField = true;
                            } else {
                                long left = length - position;
                                if (left > 8192L) {
                                    left = 8192L;
                                }
                                count = (int) left;
                            }
                            // A return of -1 means end of file and ends the loop, as the length
                            // check above also does.
                            int read = digestFile.read(chunk, 0, count);
                            if (read == -1) {
                                break;
                            }
                            position += read;
                            messageDigest.update(chunk, 0, read);
                        }
                        digestFile.close();
                        // Hex text of the finished digest.
                        return IOUtils.bytesToHex(messageDigest.digest());
                    }
                }
            }
        } finally {
            apkAccess.close();
        }
    }

    /**
     * Reads exactly size bytes from offset into a new little-endian buffer; readFully throws if
     * the file ends first.
     */
    private static ByteBuffer readBuffer(RandomAccessFile randomAccessFile, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Builds a block laid out as leading size, entries, trailing size and magic. Each entry takes
     * 12 bytes of overhead, an 8-byte length and a 4-byte ID, plus its value, and blockSize starts
     * at 24 for the footer. Example: one 10-byte value gives blockSize 46 and a 54-byte buffer,
     * since the leading size field does not count itself. Entries are written in map iteration
     * order, so a LinkedHashMap from parsePairs keeps their original order.
     */
    private static ByteBuffer serializePairs(Map<Integer, ByteBuffer> map) {
        if (map == null || map.isEmpty())
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 182));
        Set<Map.Entry<Integer, ByteBuffer>> entrySet = map.entrySet();
        // Trailing size field plus the 16-byte magic
        long blockSize = 24L;
        for (Map.Entry<Integer, ByteBuffer> entry : entrySet) {
            blockSize += (long) (entry.getValue().remaining() + 12);
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8));
        block.order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize);
        for (Map.Entry<Integer, ByteBuffer> entry : entrySet) {
            ByteBuffer value = entry.getValue();
            // The length field covers the 4-byte ID plus the value.
            block.putLong((long) (value.remaining() + 4));
            block.putInt(entry.getKey().intValue());
            // Copies the value's remaining bytes straight from its backing array, leaving the
            // value buffer's position untouched.
            block.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        block.putLong(blockSize);
        block.putLong(2334950737559900225L);
        block.putLong(3617552046287187010L);
        // Any unfilled byte means the size calculation and the writes disagree.
        if (block.remaining() > 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 203));
        }
        ((Buffer) block).flip();
        return block;
    }

    /**
     * Splits the middle of a block into entries of an 8-byte length, a 4-byte ID and a value,
     * keyed by ID in file order. A repeated ID overwrites the earlier value but keeps the earlier
     * slot in the map. Throws ApkFormatException on a truncated length field, a length below 4 or
     * above int range, a length past the end of the section, or a block with no entries.
     */
    private static Map<Integer, ByteBuffer> parsePairs(ByteBuffer byteBuffer) throws ApkFormatException {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 158));
        }
        // Skips the leading size field and the trailing size field with the magic
        ByteBuffer pairsBuffer = ByteSlicer.slice(byteBuffer, 8, byteBuffer.capacity() - 24);
        Map<Integer, ByteBuffer> map = new LinkedHashMap<>();
        // One-based number of the entry being read, used in the error messages.
        int entryCount = 0;
        while (pairsBuffer.hasRemaining()) {
            entryCount++;
            if (pairsBuffer.remaining() < 8) {
                throw new ApkFormatException(new StringBuilder(TextDecoder.decode(new byte[]{}, 186)).append(entryCount).toString());
            }
            long pairLength = pairsBuffer.getLong();
            if (pairLength < 4 || pairLength > 2147483647L) {
                throw new ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 188)).append(entryCount)
                        .append(StringDecoder.decode(new byte[]{}, 29)).append(pairLength).toString());
            }
            int length = (int) pairLength;
            // Computed before the ID is read, so the position can be set straight to the next
            // entry whatever the slice call leaves behind.
            int nextPosition = pairsBuffer.position() + length;
            if (length > pairsBuffer.remaining()) {
                throw new ApkFormatException(new StringBuilder(TextDecoder.decode(new byte[]{}, 186)).append(entryCount)
                        .append(StringDecoder.decode(new byte[]{}, 134)).append(length)
                        .append(TextDecoder.decode(new byte[]{}, 105)).append(pairsBuffer.remaining()).toString());
            }
            Integer id = pairsBuffer.getInt();
            // The length included the ID, so what remains is the value size.
            length -= 4;
            map.put(id, ByteSlicer.slice(pairsBuffer, length));
            ((Buffer) pairsBuffer).position(nextPosition);
        }
        if (map.isEmpty()) {
            throw new ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 111)).append(entryCount).toString());
        }
        return map;
    }
}
