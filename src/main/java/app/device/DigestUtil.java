/*
 * Turns strings and byte arrays into hexadecimal text. hashToHex and digestHex each hash a
 * string's default-charset bytes with a MessageDigest and render the result. hashToHex goes
 * through toHexString, which calls byteToHex once per byte to look up two hexDigits entries.
 * digestHex formats each byte itself with Integer.toHexString and does not use the table.
 */
package app.device;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.security.MessageDigest;

public final class DigestUtil {
    /**
     * byteToHex indexes this table with values 0 to 15, so it must keep exactly these 16 entries
     * in this order.
     */
    public static final String[] hexDigits = {
            StringDecoder.decode(new byte[]{},54), StringDecoder.decode(new byte[]{},12),
            StringDecoder.decode(new byte[]{},158), StringDecoder.decode(new byte[]{},50),
            StringDecoder.decode(new byte[]{},133), StringDecoder.decode(new byte[]{},201),
            StringDecoder2.decode(new byte[]{42},28), StringDecoder2.decode(new byte[]{91},108),
            StringDecoder.decode(new byte[]{},193), StringDecoder2.decode(new byte[]{32},25),
            StringDecoder.decode(new byte[]{},12), StringDecoder.decode(new byte[]{},198),
            StringDecoder.decode(new byte[]{},79), StringDecoder2.decode(new byte[]{-21},143),
            StringDecoder2.decode(new byte[]{47},74), StringDecoder.decode(new byte[]{},50)
    };

    public static String hashToHex(String str) {
        String ciphertext = null;
        try {
            // If str is null this throws before ciphertext is set, so null is returned. If the
            // digest cannot be created, the copy of the input is returned in place of a hash.
            ciphertext = new String(str);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{},193));
            md.update(ciphertext.getBytes());
            byte[] by = md.digest();
            ciphertext = toHexString(by);
        } catch (Exception ex) {
        }
        return ciphertext;
    }

    public static String toHexString(byte[] ciphertext) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < ciphertext.length; i++) {
            stringBuffer.append(byteToHex(ciphertext[i]));
        }
        return stringBuffer.toString();
    }

    public static String digestHex(String inputStr) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{58, 126, 75}, 119));
            byte[] hash = digest.digest(inputStr.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // OR-ing 0xffffff00 after masking forces an eight-character hex string, so
                // substring(6) keeps exactly two digits with any leading zero; e.g. byte 0x0A
                // gives ffffff0a and then 0a.
                String hex = Integer.toHexString(0xff & b | 0xffffff00).substring(6);
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here yields an empty string, whereas hashToHex returns null or its
            // input.
            return "";
        }
    }

    public static String byteToHex(byte ib) {
        int ib1 = ib;
        // Maps the signed byte into 0..255 before splitting it into high and low nibbles; e.g. -1
        // becomes 255, giving indexes 15 and 15, while 60 gives 3 and 12.
        if (ib1 < 0)
            ib1 = ib1 + 256;  //负数补正
        int d1 = ib1 / 16;
        int d2 = ib1 % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
