package app.strings;

/** A hidden-string name: passes the bytes through {@link StringDecoder}. */
public final class PrimaryStringDecoder {
    private PrimaryStringDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }
}
