package app.strings;

/** A hidden-string name: passes the bytes through {@link StringDecoder}. */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }

    public static String decodeText(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }
}
