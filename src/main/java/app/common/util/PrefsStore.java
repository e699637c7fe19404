package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the app.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(String name) {
        prefs = AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
