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
}
