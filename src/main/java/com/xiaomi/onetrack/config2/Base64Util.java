package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.base.AppContext;

import java.nio.charset.StandardCharsets;

/** Base64 for keys and stored lines, and the seed of the key that encrypts what the library keeps on the device. */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /** Eight bytes from the app's package name: the same key on each run, different per app (hex: 16 key bytes). */
    public static byte[] getKeySeed() {
        byte[] digest = DigestUtils.getMessageDigest("SHA-256")
                .digest(AppContext.getPackageName().getBytes(StandardCharsets.UTF_8));
        byte[] seed = new byte[8];
        System.arraycopy(digest, 0, seed, 0, seed.length);
        return seed;
    }
}
