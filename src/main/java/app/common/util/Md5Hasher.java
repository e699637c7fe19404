package app.common.util;

import com.deviceinfo.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
    private Md5Hasher() {
    }

    /** The MD5 digest of the text's UTF-8 bytes, in lower-case hex; null for null text. */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return DeviceInfo.bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
