/*
 * Fetches the remote configuration over HTTP, keeps it in Prefs and serves an interval map built
 * from it. fetchIfNeeded fetches only when the network is up and either nothing is stored or the
 * next-fetch time has passed or lies more than two days ahead; forceFetch skips these checks, and
 * startFetch runs a FetchConfigTask through TaskExecutor. A response with status 0 updates
 * ConfigHelper, stores the data and version, and sets the next fetch one to two days later.
 * getIntervals reads the stored data into a static cache and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigHelper;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureFlags;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.deviceinfo.DeviceInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    public static final String TAG = StringDecoder2.decode(new byte[]{}, 68);
    private static final String KEY_B = StringDecoder.decode(new byte[]{}, 246);
    private static final String KEY_C = StringDecoder.decode(new byte[]{}, 178);
    private static final String KEY_D = StringDecoder.decode(new byte[]{}, 103);
    private static final String KEY_E = StringDecoder.decode(new byte[]{}, 88);
    /**
     * Two days in milliseconds (48 × 3,600,000); a next-fetch time further ahead than this counts
     * as expired.
     */
    private static final long CACHE_EXPIRE_MS = 172800000L;
    /**
     * Filled lazily by getIntervals and shared across threads; nothing here clears it, so once it
     * holds entries, data stored later does not change the map returned.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();


    public static void startFetch() {
        TaskExecutor.execute(new FetchConfigTask());
    }

    public static void fetchIfNeeded() {
        if (isFetchExpired()) {
            fetchFromServer();
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 132));
        }
    }

    public static Map<Integer, Integer> getIntervals() {
        try {
            // After the first successful fill, Prefs is not read again.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            // This is the data object that parseConfig saved.
            String l = Prefs.getCloudConfig();
            if (!TextUtils.isEmpty(l)) {
                JSONArray optJSONArray = new JSONObject(l).optJSONArray(StringDecoder.decode(new byte[]{}, 66));
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    int optInt = jSONObject.optInt(StringDecoder2.decode(new byte[]{}, 211));
                    int optInt2 = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 65));
                    // Pairs where either number is zero, negative or missing are skipped; for
                    // example, an entry whose second field is 0 adds nothing.
                    if (optInt > 0 && optInt2 > 0) {
                        intervalCache.put(optInt, optInt2);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed stored data is only logged; pairs cached before the failure are kept.
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 41) + e.toString());
        }
        // When nothing usable was cached, a fresh default map is returned and the cache stays
        // empty, so the next call reads the stored data again.
        if (intervalCache.isEmpty()) {
            return defaultIntervals();
        }
        return intervalCache;
    }

    public static void forceFetch() {
        fetchFromServer();
    }



    private static boolean isFetchExpired() {
        // Without a connection, reporting not expired postpones the fetch.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 214));
            return false;
        }
        if (TextUtils.isEmpty(Prefs.getCloudConfig())) {
            return true;
        }
        // expired when the next fetch time has passed or lies implausibly far in the future
        long j = Prefs.getNextFetchTime();
        // Example: a next-fetch time 30 hours ahead gives false; one an hour in the past or three
        // days ahead gives true.
        if (j >= System.currentTimeMillis() && j - System.currentTimeMillis() <= CACHE_EXPIRE_MS) {
            return false;
        }
        return true;
    }

    private static void fetchFromServer() {
        // When the flag is restricted, no request is made and the stored data and next-fetch time
        // stay as they are.
        if (FeatureFlags.isRestricted(StringDecoder.decode(new byte[]{}, 224))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        Context b = AppContext.getContext();
        try {
            // These query parameters describe the device, build and app, and go to
            // HttpUtil.getWithParams together with the config URL.
            hashMap.put(StringDecoder2.decode(new byte[]{}, 255), DeviceInfo.getCachedOaid());
            hashMap.put(StringDecoder.decode(new byte[]{}, 18), FeatureFlags.getOsVersion());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 83), FeatureFlags.getDeviceModel());
            hashMap.put(StringDecoder.decode(new byte[]{}, 136), FeatureFlags.isGlobalBuild() ? StringDecoder.decode(new byte[]{}, 42) : StringDecoder.decode(new byte[]{}, 234));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 63));
            hashMap.put(StringDecoder.decode(new byte[]{}, 200), AppContext.getAppId());
            hashMap.put(StringDecoder.decode(new byte[]{}, 14), FeatureFlags.getRegion());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 70), DeviceUtil.getAndroidVersion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 51), FeatureFlags.getRomVersion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 106));
            String d = ConfigHelper.getInstance().getConfigUrl();
            String withParams = HttpUtil.getWithParams(d, hashMap, true);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 88) + d + StringDecoder2.decode(new byte[]{}, 175) + withParams);
            parseConfig(withParams);
        } catch (IOException e) {
            // A network failure is only logged; the next-fetch time is not moved, so the next
            // fetchIfNeeded call tries again.
            Logger2.debug(StringDecoder.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 159) + e.toString());
        }
    }

    /**
     * A new map is built on each call, so changes a caller makes to it never reach intervalCache.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void parseConfig(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Status 0, or a missing status since optInt then gives 0, counts as success; any
            // other value leaves Prefs unchanged, including the next-fetch time.
            if (jSONObject.optInt(StringDecoder.decode(new byte[]{}, 255)) == 0) {
                String optString = jSONObject.optString(StringDecoder.decode(new byte[]{}, 22));
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 143));
                if (optJSONObject != null) {
                    // The nested object goes to ConfigHelper only when present, while the whole
                    // data object is saved either way.
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder2.decode(new byte[]{}, 250));
                    if (optJSONObject2 != null) {
                        ConfigHelper.getInstance().updateConfig(optJSONObject2);
                    }
                    Prefs.setCloudConfig(optJSONObject.toString());
                    Prefs.setConfigVersion(optString);
                }
                // next fetch between one and two days from now
                Prefs.setNextFetchTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            // An unparseable response is only logged and leaves the stored next-fetch time as it
            // was.
            Logger2.debug(StringDecoder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 105) + e.toString());
        }
    }
}
