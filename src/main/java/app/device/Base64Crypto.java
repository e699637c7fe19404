package app.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Crypto {
    private Base64Crypto() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
