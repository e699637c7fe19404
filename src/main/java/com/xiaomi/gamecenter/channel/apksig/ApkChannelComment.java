/*
 * Stores an encrypted channel string inside the comment of an APK's ZIP end-of-central-directory
 * (EOCD) record, and can read it back, remove it, or hash the file without it. The trailer sits at
 * the very end of the file: the encrypted bytes, then a two-byte little-endian length of those
 * bytes, then a six-byte marker from ChannelMagic. Every reader first checks the last six bytes
 * against that marker, then reads the length just before it to find the data. embedComment
 * enlarges the EOCD comment-length field to cover the trailer, and removeComment and stripComment
 * shrink it by the same amount before truncating the file. encrypt and decrypt each build a
 * 16-byte key from a hex string before running the cipher.
 */
package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import com.xiaomi.gamecenter.channel.apksig.zip.ByteSlicer;
import com.xiaomi.gamecenter.channel.apksig.zip.ZipFileUtils;
import com.xiaomi.gamecenter.channel.apksig.zip.ZipFormatException;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApkChannelComment {

    /**
     * The four pair fields are only read in this class, by toString.
     */
    public BufferOffsetPair first;

    public BufferOffsetPair second;

    public BufferOffsetPair third;

    public BufferOffsetPair fourth;

    /**
     * 计算文件摘要，不包含末尾的渠道数据
     */
    public static String digestExcludingComment(String path, String algorithm)
            throws IOException, NoSuchAlgorithmException {
        RandomAccessFile rf = new RandomAccessFile(path, AltStringDecoder.decode(new byte[]{}, 132));
        long total = rf.length();
        int commentLength = -1;// 注释段的长度
        byte[] data = new byte[6];
        // A file shorter than six bytes gives seek a negative offset, which RandomAccessFile
        // rejects with an IOException.
        rf.seek(total - data.length);
        rf.readFully(data);

        // 判断文件末尾是否为渠道信息标记
        if (matchesMagic(data)) {
            // 读取渠道数据长度，2个字节
            long commentLenOffset = total - data.length - 2;
            rf.seek(commentLenOffset);
            // The value is a signed short, so a stored length of 0x8000 or more comes back
            // negative and the method returns null, as it does when the marker is missing.
            commentLength = readLittleEndianShort(rf);
            if (commentLength > 0) {
                rf.seek(0);
                MessageDigest md = MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[1024 * 8];
                // Leaves out the trailer (commentLength + 2 + 6 bytes) plus the two bytes in front
                // of it, which are the EOCD comment-length field when the comment held nothing
                // before the trailer. Example: a 1000-byte file with a 16-byte payload hashes its
                // first 1000 - (22 + 4) = 974 bytes.
                long totalLength = rf.length() - ((6 + commentLength) + 4);
                for (long i = 0; i < totalLength; ) {
                    long thisReadCount = totalLength - i;
                    if (thisReadCount > buffer.length) {
                        thisReadCount = buffer.length;
                    }
                    // read may return fewer bytes than requested, so i advances by the actual
                    // count. Reaching end of file early simply ends the hashing.
                    int readCount = rf.read(buffer, 0, (int) thisReadCount);
                    if (readCount == -1) {
                        break;
                    }

                    i += readCount;
                    md.update(buffer, 0, readCount);
                }
                // 以空的注释长度代替原注释长度
                md.update((byte) 0);
                md.update((byte) 0);

                rf.close();
                // The digest is returned as a hex string built by IOUtils.bytesToHex.
                return IOUtils.bytesToHex(md.digest());
            }
        }
        rf.close();
        // Reached when the marker is absent or the stored length is not positive.
        return null;
    }

    /**
     * Reads exactly two bytes from the current position (readFully throws EOFException if fewer
     * remain) and decodes them low byte first, so the bytes 0x10 0x00 give 16.
     */
    private static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] buffer = new byte[2];
        in.readFully(buffer);
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        return bb.order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Keeps only the low 16 bits of val and writes them low byte first, so 40 becomes 0x28 0x00.
     */
    private static void writeLittleEndianShort(int val, DataOutput out) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(2);        //prepare the data buffer
        bb.order(ByteOrder.LITTLE_ENDIAN);            //Set to Little Endian
        bb.putShort((short) val);                //put the short information
        out.write(bb.array());
    }

    @Override
    public String toString() {
        // Joins the four pair fields, each preceded by a label from the string decoder.
        return AltStringDecoder.decode(new byte[]{}, 113) + first +
                AltStringDecoder.decode(new byte[]{}, 112) + second +
                AltStringDecoder.decode(new byte[]{}, 131) + third +
                AltStringDecoder.decode(new byte[]{}, 142) + fourth;
    }


    /**
     * Only an array of exactly six bytes can match, and each byte is compared against the same
     * position in ChannelMagic.bytes.
     */
    private static boolean matchesMagic(byte[] data) {
        if (data.length != 6) {
            return false;
        }

        for (int i = 0; i < 6; i++) {
            if (data[i] != ChannelMagic.bytes[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for an odd-length string. Otherwise each pair of characters is parsed in base
     * 16, so "0aff" yields {0x0A, (byte) 0xFF}, that is {10, -1}. A pair that is not hex makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {

        if (str.length() % 2 == 1) {
            return null;
        } else {
            byte[] b = new byte[str.length() / 2];
            for (int i = 0; i != b.length; i++) {
                b[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return b;
        }
    }


    /**
     * 读取文件末尾的渠道信息并解密
     *
     * @param jarFileCanon 要读取的文件
     * @return 解密后的渠道信息
     */
    public static String readComment(File jarFileCanon) throws Exception {

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(jarFileCanon, AltStringDecoder.decode(new byte[]{}, 21));
            long total = rf.length();
            byte[] data = new byte[6];
            rf.seek(total - data.length);
            rf.readFully(data);

            // 判断文件末尾是否为渠道信息标记
            if (!matchesMagic(data)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 85));
            }

            // 读取渠道数据长度，2个字节
            long commentLenOffset = total - data.length - 2;
            rf.seek(commentLenOffset);

            int commentLength = readLittleEndianShort(rf);
            if (commentLength > 0) {
                // The payload ends where the length field begins, so it starts commentLength bytes
                // earlier. For a 2000-byte file with length 32, reading starts at offset 2000 - 8
                // - 32 = 1960.
                rf.seek(commentLenOffset - commentLength);
                byte[] buffer = new byte[commentLength];
                rf.readFully(buffer);

                // A wrong key or a padding error shows up as the wrapped exception thrown by
                // decrypt, before any text is built.
                buffer = decrypt(buffer);
                return new String(buffer, StringDecoder.decode(new byte[]{}, 112));
            } else {
                throw new Exception(AltStringDecoder.decode(new byte[]{}, 79));
            }
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
    }

    /**
     * 将加密后的渠道信息写入zip注释末尾，依次为：渠道数据、渠道数据长度、标记
     */
    public static void embedComment(File fileToWriteChannelDataTo, String channelId) throws Exception {

        // Rejects a missing path, a directory, and a null or empty channel id before anything is
        // encrypted or opened.
        if (fileToWriteChannelDataTo == null || !fileToWriteChannelDataTo.exists() || !fileToWriteChannelDataTo.isFile()
                || channelId == null || channelId.isEmpty()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 148) + fileToWriteChannelDataTo
                    + AltStringDecoder.decode(new byte[]{}, 147) + channelId);
        }

        int endOfCentralDirectorySize = 22;

        BufferOffsetPair endRecord = null;
        // Encrypting first means a cipher failure throws before the file is opened for writing.
        byte[] buffer = encrypt(channelId);

        if (fileToWriteChannelDataTo != null && fileToWriteChannelDataTo.exists() && fileToWriteChannelDataTo.isFile()) {

            RandomAccessFile rf = new RandomAccessFile(fileToWriteChannelDataTo, AltStringDecoder.decode(new byte[]{}, 201));
            try {
                // The returned pair holds the EOCD record as a ByteBuffer and the record's file
                // offset as a Long. Both are used below to locate and patch the comment-length
                // field at offset 20 of the record.
                endRecord = ByteSlicer.findEndOfCentralDirectory(rf);

                // ZIP64 archives are refused, so only the classic 22-byte record layout is
                // rewritten here.
                if (ZipFileUtils.isZip64Archive(rf, (Long) endRecord.getSecond())) {
                    throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 93));
                }
            } finally {
                rf.close();
            }
        }

        // 原zip注释为空
        if (((ByteBuffer) endRecord.getFirst()).remaining() == endOfCentralDirectorySize) {

            // With an empty comment, the comment-length field is the last two bytes of the file.
            // Writing therefore starts there, and the trailer follows directly after it.
            RandomAccessFile rf = new RandomAccessFile(fileToWriteChannelDataTo, StringDecoder.decode(new byte[]{}, 172));
            rf.seek(fileToWriteChannelDataTo.length() - 2);

            // The comment length covers the payload, its 2-byte length and the 6-byte marker, so a
            // 32-byte payload gives 32 + 2 + 6 = 40.
            int totalLength = buffer.length + 2 + 6;

            //write total length
            writeLittleEndianShort(totalLength, rf);

            rf.write(buffer);

            //write buffer length
            writeLittleEndianShort(buffer.length, rf);

            //write file head.
            rf.write(ChannelMagic.bytes);

            rf.close();
            return;
        }


        // If the existing comment already ends with the marker, nothing is written, so a second
        // trailer is not added after the first.
        if (!hasChannelTrailer(fileToWriteChannelDataTo)) {

            // 原zip注释长度
            int commentSize = ZipFileUtils.getUnsignedShort((ByteBuffer) endRecord.getFirst(), 20);

            int endOfCentralDirectoryLen = endOfCentralDirectorySize + commentSize;

            // 原注释长度加上渠道数据长度
            int totalLength = buffer.length + commentSize + 2 + 6;

            // Example: an existing 10-byte comment and a 32-byte payload set the field to 32 + 10
            // + 8 = 50.
            RandomAccessFile rf = new RandomAccessFile(fileToWriteChannelDataTo, AltStringDecoder.decode(new byte[]{}, 104));
            /* Update comment length */
            rf.seek((Long) endRecord.getSecond() + endOfCentralDirectorySize - 2);

            //write total length
            writeLittleEndianShort(totalLength, rf);

            // Appends right after the existing comment, at record offset + 22 + commentSize, so
            // the old comment bytes stay in front of the trailer.
            rf.seek((Long) endRecord.getSecond() + endOfCentralDirectoryLen);

            rf.write(buffer);

            //w channel total length
            writeLittleEndianShort(buffer.length, rf);

            //w file head.
            rf.write(ChannelMagic.bytes);

            rf.close();
        }
    }

    /**
     * Builds the key from a hex string with hexToBytes, requires exactly 16 bytes, then encrypts
     * the content's bytes in one doFinal call. Any failure, including the two key checks, is
     * printed and rethrown wrapped, so callers always get a plain Exception with the cause
     * attached.
     */
    public static byte[] encrypt(String content) throws Exception {
        try {
            final byte[] enCodeFormat = hexToBytes(AltStringDecoder.decode(new byte[]{}, 123));
            if (enCodeFormat == null) {
                System.out.print(AltStringDecoder.decode(new byte[]{}, 122));
                throw new Exception(AltStringDecoder.decode(new byte[]{}, 184));
            }
            // 判断密码用量是否为16个字节
            if (enCodeFormat.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 14));
            }
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, StringDecoder.decode(new byte[]{}, 201));
            Cipher cipher = Cipher.getInstance(AltStringDecoder.decode(new byte[]{}, 193)); // 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, key);                      // 初始化
            byte[] result = cipher.doFinal(content.getBytes(AltStringDecoder.decode(new byte[]{}, 59)));

            return result;
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 120));
            throw new Exception(AltStringDecoder.decode(new byte[]{}, 28), e);
        }
    }

    /**
     * Works like encrypt but in decrypt mode. The whole input goes to a single doFinal, so a
     * truncated or altered payload fails there and is rethrown wrapped.
     */
    public static byte[] decrypt(byte[] content) throws Exception {
        try {
            final byte[] enCodeFormat = hexToBytes(StringDecoder.decode(new byte[]{}, 21));
            if (enCodeFormat == null) {
                System.out.print(AltStringDecoder.decode(new byte[]{}, 36));
                throw new Exception(AltStringDecoder.decode(new byte[]{}, 194));
            }
            // 判断密码用量是否为16个字节
            if (enCodeFormat.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 29));
            }
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, AltStringDecoder.decode(new byte[]{}, 81));
            Cipher cipher = Cipher.getInstance(AltStringDecoder.decode(new byte[]{}, 229)); // 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, key);                      // 初始化

            byte[] result = cipher.doFinal(content);

            return result;
        } catch (Exception e) {
            System.out.println(AltStringDecoder.decode(new byte[]{}, 124));
            throw new Exception(AltStringDecoder.decode(new byte[]{}, 67), e);
        }
    }

    /**
     * 删除文件末尾的渠道信息
     *
     * @return 删除成功时返回true，否则抛出异常
     */
    public static boolean removeComment(File jarFile) throws Exception {

        // Rejects null, missing or non-regular files before the file is opened for writing.
        if (jarFile == null || !jarFile.exists() || !jarFile.isFile()) {
            throw new Exception(AltStringDecoder.decode(new byte[]{}, 191) + jarFile);
        }

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(jarFile, AltStringDecoder.decode(new byte[]{}, 111));
            long total = rf.length();
            byte[] data = new byte[6];
            rf.seek(total - data.length);
            rf.readFully(data);

            // 判断文件末尾是否为渠道信息标记
            if (!matchesMagic(data)) {
                throw new Exception(AltStringDecoder.decode(new byte[]{}, 243));
            }

            // 读取渠道数据长度，2个字节
            long commentLenOffset = total - data.length - 2;
            rf.seek(commentLenOffset);

            int commentLength = readLittleEndianShort(rf);
            if (commentLength > 0) {
                BufferOffsetPair endRecord = ByteSlicer.findEndOfCentralDirectory(rf);
                // Offset 20 of the EOCD record holds the comment length, which is reduced by the
                // trailer size 6 + commentLength + 2. Example: a field of 50 with a 32-byte
                // payload becomes 50 - 40 = 10, and the file loses the same 40 bytes from its end.
                rf.seek((Long) endRecord.getSecond() + 20);
                writeLittleEndianShort(ZipFileUtils.getUnsignedShort((ByteBuffer) endRecord.getFirst(), 20) - (data.length + commentLength + 2), rf);
                // 截断文件，去掉渠道数据
                rf.setLength(jarFile.length() - (data.length + commentLength + 2));
            } else {
                throw new Exception(AltStringDecoder.decode(new byte[]{}, 42));
            }
        } finally {
            if (rf != null) {
                rf.close();
            }
        }

        return true;
    }

    /**
     * 判断给定文件末尾是否存在渠道信息标记
     *
     * @return true:存在渠道信息；false:不存在渠道信息
     */
    private static boolean hasChannelTrailer(File jarFile) throws IOException {

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(jarFile, AltStringDecoder.decode(new byte[]{}, 149));
            long total = rf.length();
            byte[] data = new byte[6];
            rf.seek(total - data.length);
            rf.readFully(data);
            // Only the marker is checked here; the length field and the payload are not validated.
            return matchesMagic(data);
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
    }

    /**
     * 用JarFile打开给定文件并查找其中的表项，结果始终为true
     */
    public static boolean isValidJar(File fileToCheck) {
        try {
            // Opening failures are only printed, so unreadable files and files that are not jars
            // still return true.
            JarFile testItSure = new JarFile(fileToCheck);

            // Looks up one entry by a decoded name, then scans the entries for the first whose
            // name matches a decoded pattern.
            JarEntry namedEntry = testItSure.getJarEntry(AltStringDecoder.decode(new byte[]{}, 216));

            Enumeration<JarEntry> ens = testItSure.entries();
            JarEntry matchedEntry = null;
            while (ens.hasMoreElements()) {
                JarEntry je = ens.nextElement();
                if (je.getName().matches(StringDecoder.decode(new byte[]{}, 136))) {
                    matchedEntry = testItSure.getJarEntry(je.getName());
                    break;
                }
            }

            if (namedEntry != null && matchedEntry != null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Performs the same truncation as removeComment, but first calls readComment. If the trailer
     * cannot be found, read or decrypted, the exception is thrown before any byte is changed.
     */
    public static boolean stripComment(File jarFile) throws Exception {
        if (jarFile == null || !jarFile.exists() || !jarFile.isFile()) {
            throw new Exception(AltStringDecoder.decode(new byte[]{}, 103) + jarFile);
        }

        // 先读取渠道信息；读取失败时不删除
        ApkChannelComment.readComment(jarFile);

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(jarFile, AltStringDecoder.decode(new byte[]{}, 55));
            long total = rf.length();
            byte[] data = new byte[6];
            rf.seek(total - data.length);
            rf.readFully(data);

            // 判断文件末尾是否为渠道信息标记
            if (!matchesMagic(data)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 58));
            }

            // 读取渠道数据长度，2个字节
            long commentLenOffset = total - data.length - 2;
            rf.seek(commentLenOffset);

            int commentLength = readLittleEndianShort(rf);
            if (commentLength > 0) {
                // The EOCD comment length is patched exactly as in removeComment, so the field and
                // the truncated file length stay consistent.
                BufferOffsetPair endRecord = ByteSlicer.findEndOfCentralDirectory(rf);
                rf.seek((Long) endRecord.getSecond() + 20);
                writeLittleEndianShort(ZipFileUtils.getUnsignedShort((ByteBuffer) endRecord.getFirst(), 20) - (data.length + commentLength + 2), rf);
                // 截断文件，去掉渠道数据
                rf.setLength(jarFile.length() - (data.length + commentLength + 2));
            } else {
                throw new Exception(AltStringDecoder.decode(new byte[]{}, 134));
            }
        } finally {
            if (rf != null) {
                rf.close();
            }
        }

        return true;
    }
}
