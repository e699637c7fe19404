/*
 * Walks a JSON array inside the supplied config and, for each entry that names a key, decides
 * whether to schedule a delayed cloud-config request for it. An entry qualifies only when its
 * integer field is positive and greater than the value ConfigManager holds for the key,
 * CloudConfigManager allows a request for the key, and the enabled map does not already mark the
 * key true. Each qualifying key is posted to CloudConfigManager's handler as a what=0 message
 * after a random delay and is then marked true in the enabled map.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppEventTask implements Runnable {

    /**
     * Supplied by the caller and only read here; just the array under one key is used.
     */
    public final JSONObject config;

    public AppEventTask(JSONObject jSONObject) {
        this.config = jSONObject;
    }

    public void run() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 129));
        JSONArray optJSONArray = this.config.optJSONArray(StringDecoder2.decode(new byte[]{}, 233));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // A null or non-object element yields an empty key, which the isEmpty check below
                // skips.
                String optString = optJSONObject == null ? "" : optJSONObject.optString(StringDecoder2.decode(new byte[]{}, 182));
                Logger2.debug(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 121) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(StringDecoder2.decode(new byte[]{}, 17));
                    int jsonInt = ConfigManager.getInstance().getJsonInt(optString);
                    boolean isRequestAllowed = CloudConfigManager.isRequestAllowed(optString);
                    boolean z = false;
                    // A key absent from the enabled map counts as false, meaning not yet
                    // scheduled.
                    if (CloudConfigManager.getEnabledMap().containsKey(optString)) {
                        z = CloudConfigManager.getEnabledMap().get(optString).booleanValue();
                    }
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 117) + jsonInt + StringDecoder.decode(new byte[]{}, 63) + optInt + StringDecoder2.decode(new byte[]{}, 191) + isRequestAllowed + StringDecoder2.decode(new byte[]{}, 81) + z);
                    // Example: with a stored value of 3, an entry value of 5 schedules a request,
                    // while 3 or 0 does not; optInt gives 0 for a missing field, so such entries
                    // never qualify.
                    if (optInt > 0 && optInt > jsonInt && isRequestAllowed && !z) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        // random delay of up to 30 minutes before the request is sent
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 83) + random + StringDecoder.decode(new byte[]{}, 7));
                        CloudConfigManager.getHandler().sendMessageDelayed(obtain, random);
                        // Marking the key true right after posting stops later entries or later
                        // runs from scheduling it again while the mark stays true.
                        CloudConfigManager.getEnabledMap().put(optString, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
