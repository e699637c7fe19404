package app.settings;

/** Settings shared by the event reporting: the time of the last upload. */
public final class Settings2 {
    private static final Settings2 INSTANCE = new Settings2();
    public long timestamp;

    public static Settings2 getInstance() {
        return INSTANCE;
    }
}
