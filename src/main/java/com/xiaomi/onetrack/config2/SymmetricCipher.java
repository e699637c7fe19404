/*
 * Performs symmetric encryption and decryption with raw key bytes, either supplied by the caller
 * or made by a shared KeyGenerator set up once in the static block. String keys are converted with
 * the platform default charset and used directly as key material. The ciphertext is then wrapped
 * as URL-safe unwrapped Base64 or as hex. All crypto failures are logged and returned as null.
 * sortAndHash reorders the characters of its input joined with KeyStoreCipher.emptyString, then
 * digests the result through DigestUtils.hashString.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCipher {
    private static final String label;
    private static final String token;
    private static final String marker;
    private static KeyGenerator keyGenerator;

    static {
        try {
            // If setup throws, the error is only logged and keyGenerator stays null for the life
            // of the class.
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 55));
            // The key size is 128 bits.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder2.decode(new byte[]{}, 148)), StringDecoder2.decode(new byte[]{}, 192), e);
        }
        label = StringDecoder2.decode(new byte[]{}, 234);
        token = StringDecoder.decode(new byte[]{}, 245);
        marker = StringDecoder2.decode(new byte[]{}, 57);
    }

    public static byte[] generateKey() {
        // Each call yields a fresh key from the shared generator; only its encoded bytes are
        // returned.
        return SymmetricCipher.keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] encryptedBytes, byte[] keyData) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyData, StringDecoder.decode(new byte[]{}, 174));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 215));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(encryptedBytes);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 119), e);
            // On failure, the lengths of the ciphertext and the key are logged to help diagnose
            // size mismatches, and then null is returned.
            Logger2.error(StringDecoder.decode(new byte[]{}, 66),
                    StringDecoder2.decode(new byte[]{}, 81) + encryptedBytes.length + StringDecoder2.decode(new byte[]{}, 82) + keyData.length);
            return null;
        }
    }

    private static byte[] encryptString(String plainText, String keyString) {
        // Both strings use the platform default charset. For example, a 16-character ASCII key
        // becomes 16 key bytes, so the key string's length fixes the key size.
        return encrypt(plainText.getBytes(), keyString.getBytes());
    }

    public static byte[] encrypt(byte[] plainBytes, byte[] keyData) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyData, StringDecoder.decode(new byte[]{}, 171));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 60));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder2.decode(new byte[]{}, 118)), StringDecoder.decode(new byte[]{}, 135), e);
            return null;
        }
    }

    private static byte[] decryptWithKeyString(byte[] encryptedData, String keyString) {
        try {
            // A null key string turns into a null key array, which makes SecretKeySpec throw; that
            // lands in the catch and returns null.
            byte[] keyData = toBytes(keyString);
            SecretKeySpec secretKey = new SecretKeySpec(keyData, StringDecoder.decode(new byte[]{}, 188));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 28));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.decode(new byte[]{}, 83)), StringDecoder.decode(new byte[]{}, 255), e);
            return null;
        }
    }

    private static byte[] toBytes(String keyString) {
        if (keyString != null) {
            return keyString.getBytes();
        }
        return null;
    }

    public static String decryptFromBase64(String base64Data, String keyString) {
        // Flag 10 is URL_SAFE (8) plus NO_WRAP (2), matching the flags that encryptToBase64
        // writes.
        byte[] encryptedData = Base64.decode(base64Data, 10);
        byte[] decryptedData = decryptWithKeyString(encryptedData, keyString);
        return decryptedData == null ? null : new String(decryptedData);
    }

    public static String decryptHex(String hexString, String keyString) {
        // Hex parsing runs outside any try block, so a non-hex character makes Integer.parseInt
        // throw NumberFormatException straight to the caller.
        byte[] encryptedData = hexToBytes(hexString);
        byte[] decryptedData = decryptWithKeyString(encryptedData, keyString);
        return decryptedData == null ? null : new String(decryptedData);
    }

    public static String encryptToBase64(String plainText, String keyString) {
        byte[] encryptedData = encryptString(plainText, keyString);
        // Uses the same flag 10 as decryptFromBase64, so the output has no line breaks and uses
        // '-' and '_' in place of '+' and '/'.
        return Base64.encodeToString(encryptedData, 10);
    }

    public static String encryptToHex(String plainText, String keyString) {
        byte[] encryptedData = encryptString(plainText, keyString);
        return HexEncoder.encode(encryptedData);
    }

    // Parses a hex string into bytes, two characters per byte.
    private static byte[] hexToBytes(String hexString) {
        // Null or empty input gives null. With odd length, the last character is ignored; for
        // example, "abc" yields one byte.
        if (hexString != null && hexString.length() >= 1) {
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++) {
                int highNibble = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
                int lowNibble = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
                // For example, "1f" gives high nibble 1 and low nibble 15, so 15 + 1 * 16 = 31.
                bytes[i] = (byte) (lowNibble + highNibble * 16);
            }
            return bytes;
        }
        return null;
    }

    // Reorders the characters of the input joined with the shared seed, then hashes the result.
    public static String sortAndHash(String strToHash) {
        String hash = "";
        try {
            // The appended value is read from KeyStoreCipher, which triggers that class's static
            // initialization.
            char[] charArray = (strToHash + KeyStoreCipher.emptyString).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // The inner index stops one short of the end. Traced on the characters c, b, a, it
                // still yields a, b, c: i=1 swaps to b, c, a, then i=2 swaps to a, c, b and then
                // to a, b, c.
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char temp = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = temp;
                    }
                }
            }
            hash = DigestUtils.hashString(new String(charArray));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 117), "" + StringDecoder2.decode(new byte[]{}, 252));
        }
        return hash;
    }
}
