package app.device;

import android.util.Base64;

public final class Hasher {
    private Hasher() {
    }

    /** The bytes of Base64 text. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
