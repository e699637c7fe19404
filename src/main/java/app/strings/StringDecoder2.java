package app.strings;

/** A hidden-string name: passes the bytes through {@link StringDecoder}. */
public final class StringDecoder2 {
    private StringDecoder2() {
    }

    public static String decode(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }

    public static String decodeString2(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }
}
