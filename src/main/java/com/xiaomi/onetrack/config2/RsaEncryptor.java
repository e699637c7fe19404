/*
 * Encrypts bytes with an RSA public key, given either as X.509-encoded bytes (encryptWithKey) or
 * as a built-in Base64 string (encrypt). Each method builds the key with a KeyFactory, initializes
 * a Cipher in encrypt mode and returns the output of doFinal. If any step throws, the method logs
 * the error and returns null instead.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    private static final String KEY_ALGORITHM = null;
    private static final String CIPHER_TRANSFORMATION = null;
    private static final String CIPHER_PROVIDER = null;
    public static final String PUBLIC_KEY = null;
    private static final String PROVIDER_NAME = null;

    public static byte[] encryptWithKey(byte[] bArr, byte[] bArr2) {
        byte[] bArr3 = null;
        try {
            RSAPublicKey generatePublicKey = generatePublicKey(bArr);
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 29));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, generatePublicKey);
            return instance.doFinal(bArr2);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[] {}, 33), StringDecoder.decode(new byte[] {}, 2), e);
            return bArr3;
        }
    }

    private static RSAPublicKey generatePublicKey(byte[] bArr) throws Exception {
        // The bytes must already be an X.509 SubjectPublicKeyInfo encoding; no Base64 decoding
        // happens here.
        return (RSAPublicKey) KeyFactory.getInstance(StringDecoder.decode(new byte[] {}, 232)).generatePublic(new X509EncodedKeySpec(bArr));
    }

    // Below API 28 the key factory is requested from an explicit provider.
    private static RSAPublicKey parsePublicKey(String str) throws Exception {
        // The string is Base64-decoded before it is wrapped as an X.509 key spec.
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= 28 ?
                KeyFactory.getInstance(StringDecoder.decode(new byte[] {}, 232)) :
                KeyFactory.getInstance(StringDecoder.decode(new byte[] {}, 34), StringDecoder2.decode(new byte[] {}, 81))).generatePublic(new X509EncodedKeySpec(Base64Util.decode(str)));
    }

    /**
     * The method declares Exception but catches everything itself, so callers receive null on
     * failure rather than an exception.
     */
    public static byte[] encrypt(byte[] bArr) throws Exception {
        byte[] bArr2 = null;
        try {
            RSAPublicKey parsePublicKey = parsePublicKey(StringDecoder2.decode(new byte[] {}, 23));
            // Unlike encryptWithKey, the cipher here is requested from a named provider.
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[] {}, 112), StringDecoder2.decode(new byte[] {}, 85));
            instance.init(1, parsePublicKey);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(StringDecoder.decode(new byte[] {}, 188)), StringDecoder.decode(new byte[] {}, 133), e);
            return bArr2;
        }
    }
}
