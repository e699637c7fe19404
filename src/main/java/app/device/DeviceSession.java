package app.device;

/**
 * The app's run on this device: each start counts one more session, kept in {@link KvStore}.
 */
public final class DeviceSession {
    private static final String KEY_COUNT = "device_session_count";
    private static final DeviceSession INSTANCE = new DeviceSession();
    private long sessionId;
    private int count;

    public static DeviceSession getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        count = KvStore.getInt(KEY_COUNT, 0) + 1;
        KvStore.putInt(KEY_COUNT, count);
        sessionId = System.currentTimeMillis();
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getCount() {
        return count;
    }
}
