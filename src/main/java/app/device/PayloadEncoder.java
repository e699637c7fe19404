package app.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The codec of the payloads exchanged with the servers: UTF-8 text as URL-safe Base64 without line breaks. */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
