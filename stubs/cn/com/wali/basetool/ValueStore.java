// Stand-in for the Mi SDK base tool's value store: nothing here puts a value, so get answers null.
package cn.com.wali.basetool;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Mi SDK base tool's value store: nothing in this app puts a value, so get answers null. */
public final class ValueStore {
    private static final ValueStore INSTANCE = new ValueStore();
    private final Map<String, String> values = new HashMap<>();

    public static ValueStore getInstance() {
        return INSTANCE;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }
}
