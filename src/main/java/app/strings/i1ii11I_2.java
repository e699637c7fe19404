package app.strings;

/** A hidden-string name: passes the bytes through {@link StringDecoder}. */
public final class i1ii11I_2 {
    private i1ii11I_2() {
    }

    public static String i1IIi1i1(byte[] bytes, int key) {
        return StringDecoder.decode(bytes, key);
    }
}
