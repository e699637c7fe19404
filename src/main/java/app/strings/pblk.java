package app.strings;

/** A hidden-string name (the contentView files' pblk.a): passes the bytes through {@link StringDecoder}. */
public final class pblk {
    private pblk() {
    }

    public static Object a(int key, int flags, long value, String text, Object bytes) {
        return StringDecoder.decode((byte[]) bytes, key);
    }
}
