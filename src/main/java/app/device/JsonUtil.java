/*
 * Reads an int or String from a JSONObject by key. It returns the caller's default when the key is
 * missing or the read throws JSONException, whose stack trace is printed. A null jsonObject is not
 * handled and throws.
 */
package app.device;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    public static int getIntOrDefault(JSONObject jsonObject, String key, int def) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static String getStringOrDefault(JSONObject jsonObject, String key, String def) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }
}
