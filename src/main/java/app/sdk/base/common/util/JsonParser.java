package app.sdk.base.common.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a flat JSON object into a map of its keys to their values as text. */
public final class JsonParser {
    private JsonParser() {
    }

    public static HashMap<String, String> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
