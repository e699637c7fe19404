// Stand-in for Tencent MMKV, whose native libraries can't load here: a small key-value store over
// SharedPreferences with the members the app calls. Like MMKV it keeps values untyped (here as text), so a
// value read as another type than it was written gives the default instead of an error.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class MMKV {
    private static Context appContext;
    private static String rootDir;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = appContext.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 1);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv." + mmapID, Context.MODE_PRIVATE));
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return all.size();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = prefs.getString(key, null);
        return "true".equals(value) || "false".equals(value) ? Boolean.parseBoolean(value) : defValue;
    }

    public float getFloat(String key, float defValue) {
        try {
            return Float.parseFloat(prefs.getString(key, null));
        } catch (NullPointerException | NumberFormatException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return Integer.parseInt(prefs.getString(key, null));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return Long.parseLong(prefs.getString(key, null));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public MMKV putFloat(String key, float value) {
        return put(key, value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    private MMKV put(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
        return this;
    }
}
