/*
 * Keeps a single SharedPreferences file in a static field and wraps typed reads and writes around
 * it. init must run before any other method, since every method uses prefs. Scalar values live
 * under the concatenation of a key and a sub-key. Maps are stored as JSON text and read back as
 * nested string maps. Scalar writes use commit, which writes synchronously, while map and
 * string-set writes use apply, which writes in the background.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.ByteDecoderOne;

public class PrefsStore {
    public static SharedPreferences prefs;

    /**
     * Opens the file only once; later calls, even with another Context, keep the first instance.
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(ByteDecoderOne.decode(new byte[]{}, 215), Context.MODE_PRIVATE);
        }
    }

    /**
     * JSONObject wraps nested maps as nested objects, which getNestedMap later reads back. If
     * conversion throws, the editor is still applied with no change and the old value stays.
     */
    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * No separator is inserted, so ("ab","c") and ("a","bc") map to the same key "abc".
     */
    public static String concatKey(String key, String subKey) {
        return key + subKey;
    }

    /**
     * Unlike the scalar accessors, the string-set methods use the key as given, without a sub-key.
     */
    public static Set<String> getStringSet(String k, Set<String> defaultValues) {
        return prefs.getStringSet(k, defaultValues);
    }

    public static boolean containsKey(String k, String sub) {
        return prefs.contains(concatKey(k, sub));
    }

    public static String getString(String k, String sub, String deft) {
        return prefs.getString(concatKey(k, sub), deft);
    }

    public static void putString2(String k, String sub, String v) {
        prefs.edit().putString(concatKey(k, sub), v).commit();
    }

    public static void putInt2(String k, String sub, int v) {
        prefs.edit().putInt(concatKey(k, sub), v).commit();
    }

    public static int getInt(String k, String sub, int deft) {
        return prefs.getInt(concatKey(k, sub), deft);
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        // hidden keys collapse into "", where another type may be kept: that reads as nothing kept
        Object value = prefs.getAll().get(key);
        String saved = value instanceof String ? (String) value : "";
        if (saved.length() > 0) {
            HashMap<String, HashMap<String, String>> map = new HashMap();
            try {
                // A malformed outer object is logged and whatever was already collected is
                // returned, so the map may be partial or empty but is never null here.
                JSONObject jObject = new JSONObject(saved);
                Iterator<String> iter = jObject.keys();
                while (iter.hasNext()) {
                    String key2 = iter.next();
                    // getString turns a nested object into its JSON text, so inner maps stored as
                    // objects or as JSON strings both parse.
                    HashMap<String, String> innerMap = parseStringMap(jObject.getString(key2));
                    map.put(key2, innerMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }
        return null;
    }

    /**
     * Each value is coerced to a string; malformed JSON is logged and the entries read so far,
     * possibly none, are returned.
     */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> map = new HashMap();
        try {
            JSONObject jObject = new JSONObject(json);
            for (Iterator<String> iter = jObject.keys(); iter.hasNext(); ) {
                String key = iter.next();
                map.put(key, jObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void putLong2(String k, String sub, long v) {
        prefs.edit().putLong(concatKey(k, sub), v).commit();
    }

    public static void putBoolean2(String k, String sub, boolean v) {
        prefs.edit().putBoolean(concatKey(k, sub), v).commit();
    }

    public static void putStringSet2(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public static boolean getBoolean(String k, String sub, boolean deft) {
        return prefs.getBoolean(concatKey(k, sub), deft);
    }

    public static long getLong(String k, String sub, long deft) {
        return prefs.getLong(concatKey(k, sub), deft);
    }
}
