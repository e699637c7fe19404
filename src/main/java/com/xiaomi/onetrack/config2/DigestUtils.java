/*
 * Computes message digests of byte arrays and strings and renders them as hex text, with the
 * algorithm and charset names decoded at runtime. String input is turned into bytes by
 * getBytesWithCharset, except in hashString, which uses the platform default charset. The bytes go
 * to a new MessageDigest from getMessageDigest, and toHexString and encodeHex write two hex
 * characters per digest byte. digestToHex instead formats the digest as a positive BigInteger and
 * returns empty text on null input or on failure. No digest object is shared between calls.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * Lookup tables indexed by a 4-bit nibble value 0..15; toHexString picks one of them by its
     * lowercase flag.
     */
    private static final char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String label = StringDecoder.decode(new byte[]{}, 47);

    private static MessageDigest getPrimaryDigest() {
        return getMessageDigest(StringDecoder.decode(new byte[]{}, 128));
    }

    private static MessageDigest getSecondaryDigest() {
        return getMessageDigest(StringDecoder.decode(new byte[]{}, 134));
    }

    /**
     * Each call returns a new MessageDigest, so callers never share digest state across threads.
     * An unknown algorithm is rethrown unchecked, keeping only the original message.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
        return digest;
    }

    public static byte[] primaryDigest(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static byte[] secondaryDigest(byte[] data) {
        return getSecondaryDigest().digest(data);
    }

    public static String hashToHex(byte[] data) {
        return toHexString(primaryDigest(data), true);
    }

    /**
     * Null input gives null bytes here, and primaryDigest then receives that null; an unsupported
     * charset also yields null.
     */
    public static byte[] hashBytes(String data) {
        byte[] bytes = getBytesWithCharset(data, StringDecoder2.decode(new byte[]{}, 69));
        return primaryDigest(bytes);
    }

    public static String hashHex(String data) {
        return toHexString(hashBytes(data), true);
    }

    /**
     * Null or empty input short-circuits to empty text before any digest is computed.
     */
    public static String hashString(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return digestToHex(data.getBytes());
    }

    public static String digestHex(String data) {
        return toHexString(digestBytes(data), true);
    }

    public static String secureHashHex(String data) {
        return toHexString(secureHashBytes(data), true);
    }

    public static byte[] secureHashBytes(String data) {
        byte[] bytes = getBytesWithCharset(data, StringDecoder.decode(new byte[]{}, 220));
        return secondaryDigest(bytes);
    }

    public static byte[] digestBytes(String data) {
        MessageDigest digest = getDigestInstance();
        byte[] bytes = getBytesWithCharset(data, StringDecoder2.decode(new byte[]{}, 100));
        return digest.digest(bytes);
    }

    private static MessageDigest getDigestInstance() {
        return getMessageDigest(StringDecoder.decode(new byte[]{}, 93));
    }

    public static String secureHashToHex(byte[] data) {
        return toHexString(secondaryDigest(data), true);
    }

    /**
     * Unlike the other hex helpers, this one returns empty text instead of throwing when the data
     * is null or any step fails.
     */
    public static String digestToHex(byte[] data) {
        String hexString = "";
        if (data != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 73));
                md.update(data);
                // Signum 1 makes the digest read as a non-negative number, so a leading byte with
                // its high bit set does not produce a minus sign in the formatted text.
                BigInteger bi = new BigInteger(1, md.digest());
                hexString = String.format(StringDecoder2.decode(new byte[]{}, 71), bi);
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 107) + e);
            }
        }
        // Lowercasing applies to every result, including the empty one.
        return hexString.toLowerCase();
    }

    public static String toHexString(byte[] data, boolean lowercase) {
        return new String(encodeHex(data, lowercase ? lowerHexDigits : upperHexDigits));
    }

    /**
     * Output is exactly twice the input length. For the byte 0xAF (-81), (240 & -81) is 0xA0,
     * shifted right by 4 gives 10 ('a'), and 15 & -81 gives 15 ('f'), producing "af".
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int outIndex = 0; i < l; i++) {
            out[outIndex++] = toDigits[(240 & data[i]) >>> 4];
            out[outIndex++] = toDigits[15 & data[i]];
        }
        return out;
    }

    /**
     * Failure is reported as null rather than as an exception, for both a null string and an
     * unsupported charset name.
     */
    private static byte[] getBytesWithCharset(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
