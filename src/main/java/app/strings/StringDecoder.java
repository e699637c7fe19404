package app.strings;

import java.nio.charset.StandardCharsets;

/**
 * The hidden-string names all come here: each returns the given bytes as a String, unchanged; the key is ignored.
 * It is a pass-through, not a decoder.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String ByteDecoderOne(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String decodeString(byte[] bytes, int key) {
        return decode(bytes, key);
    }
}
