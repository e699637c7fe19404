package app.strings;

/** A hidden-string name: passes the bytes through {@link StringDecoder}. */
public final class i1IIi1i1 {
    private i1IIi1i1() {
    }

    public static String i1IIi1i1(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }
}
