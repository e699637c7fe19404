/*
 * Builds an event from an app id, name, category and JSON string. It stamps the current time as
 * the duration and takes its flag from a per-app, per-category config value that defaults to 1.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class EventRecord extends EventPayload {
    private static final String TAG = null;

    public EventRecord(String str, String str2, String str3, String str4) {
        try {
            setAppId(str);
            setCategory(str3);
            setEventName(str2);
            setDuration(System.currentTimeMillis());
            // Invalid JSON throws here, so the flag is never set; the error is only logged.
            setPayload(new JSONObject(str4));
            setEventFlag(ConfigManager.getInstance().getIntOr(str, str3, StringDecoder2.decode(new byte[] {}, 99), 1));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[] {}, 26), StringDecoder2.decode(new byte[] {}, 93) + e.toString());
        }
    }
}
