package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.config2.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** One-way hash of an id (SHA-256, hex), so that events carry no raw install id. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String value) {
        if (value == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return DigestUtils.toHexString(digest.digest(value.getBytes(StandardCharsets.UTF_8)), true);
        } catch (Exception e) {
            return "";
        }
    }
}
