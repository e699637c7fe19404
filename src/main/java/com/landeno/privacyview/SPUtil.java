package com.landeno.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

/** The privacy consent's own preferences: values are stored and read by the type of the given value. */
public class SPUtil {
    private static final String FILE = "privacy_view";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
