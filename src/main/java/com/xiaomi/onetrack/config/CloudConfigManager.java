/*
 * Fetches per-event configuration from a server and stores it as records in ConfigManager.
 * fetchConfig first checks the stored expiry, then doRequest builds query parameters that include
 * a JSON list of event keys with their local values, and calls HttpUtil on the caller's thread.
 * parseResponse records a throttle time for each requested event, then sends each returned item to
 * processItem, which chooses a minimal, full or merged save. Requested events that got no item
 * receive default records. The static syncing flag lets only one request run at a time, and
 * lastRequestTimes is shared by the throttle check and markRequested.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigHelper;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureFlags;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.deviceinfo.DeviceInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    private static final int DEFAULT_COUNT = 0;
    /**
     * 2 days in milliseconds (172,800,000). isExpired uses it to reject stored expiry times that
     * lie too far in the future.
     */
    private static final long EXPIRE_DURATION = 2 * 24 * 60 * 60 * 1000;

    public static final String PARAM_A = StringDecoder2.decode(new byte[]{}, 132);
    public static final String PARAM_B = StringDecoder.decode(new byte[]{}, 222);
    private static final String PARAM_K = StringDecoder.decode(new byte[]{}, 51);
    private static final String PARAM_M = StringDecoder.decode(new byte[]{}, 163);
    public static final String PARAM_H = StringDecoder.decode(new byte[]{}, 99);
    private static final String PARAM_N = StringDecoder2.decode(new byte[]{}, 195);
    public static final String PARAM_C = StringDecoder.decode(new byte[]{}, 55);
    public static final String PARAM_G = StringDecoder2.decode(new byte[]{}, 4);
    public static final String PARAM_F = StringDecoder2.decode(new byte[]{}, 194);
    private static final String PARAM_Q = StringDecoder2.decode(new byte[]{}, 142);
    public static final String PARAM_E = StringDecoder2.decode(new byte[]{}, 212);
    private static final String PARAM_L = StringDecoder2.decode(new byte[]{}, 72);
    public static final String PARAM_D = StringDecoder2.decode(new byte[]{}, 7);
    private static final String ITEM_ID_KEY = StringDecoder2.decode(new byte[]{}, 34);
    private static final String PARAM_P = StringDecoder.decode(new byte[]{}, 31);
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 37);
    /**
     * 30 minutes (1,800,000 ms). It is the throttle window that markRequested adds to the current
     * time.
     */
    private static final long REQUEST_INTERVAL_MS = 30 * 60 * 1000;
    /**
     * Default weight, and the upper bound of the range 0..100 that getWeight accepts. Default
     * records from saveDefaultConfigs also get it.
     */
    private static final int MAX_WEIGHT = 100;
    /**
     * Values of an item's update-type field. Both 0 and 1 lead to a full save, and 2 leads to a
     * merged save.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_UPDATE = 2;
    /**
     * Guard against overlapping requests. A doRequest call that finds it already true returns at
     * once and drops its events rather than queueing them.
     */
    private static AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * Per event, holds the moment markRequested wrote: the response time plus REQUEST_INTERVAL_MS.
     * It is not the time of the request itself.
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
    /**
     * Created when the class loads and bound to the main looper, so handleMessage always runs on
     * the main thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper(), null);
    private static ConcurrentHashMap<String, Boolean> enabledMap = new ConcurrentHashMap<>();

    /**
     * Returns the live shared map itself, so changes made by any caller are seen by all others.
     */
    public static ConcurrentHashMap<String, Boolean> getEnabledMap() {
        return enabledMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Applies only the 30-minute throttle. It checks neither connectivity nor the stored expiry
     * that fetchConfig relies on.
     */
    public static boolean isRequestAllowed(String eventName) {
        return isOverInterval(eventName);
    }

    /**
     * record.length holds the expiry moment written by processConfigArray. An event counts as
     * expired when no record exists, when that moment has passed, or when it lies more than 2 days
     * ahead. For example, a stored value of now plus 3 days counts as expired. When offline it
     * returns false, so no fetch is attempted.
     */
    private static boolean isExpired(String eventName) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 49));
            return false;
        }

        StorageRecord record = ConfigManager.getInstance().getEntry(eventName);
        if (record == null) {
            return true;
        } else {
            long time = record.length;
            return time < System.currentTimeMillis() ||
                    time - System.currentTimeMillis() > EXPIRE_DURATION;
        }
    }

    /**
     * The stored value is a future deadline, so a negative difference means the window has passed.
     * A difference above 30 minutes also allows a request, which covers a clock set backward. For
     * example, a value stored at 12:00 reads 12:30: at 12:10 the difference is 20 minutes and the
     * request is refused, while at 12:31 it is negative and allowed.
     */
    private static boolean isOverInterval(String eventName) {
        Long firstRequestTime = lastRequestTimes.get(eventName);
        return firstRequestTime == null ||
                firstRequestTime - System.currentTimeMillis() < 0 ||
                firstRequestTime - System.currentTimeMillis() > REQUEST_INTERVAL_MS;
    }

    /**
     * Skips the expiry check that fetchConfig applies, and passes the raw list straight to
     * doRequest.
     */
    public static void fetchConfigs(List events) {
        doRequest(events);
    }

    public static void fetchConfig(String event) {
        if (isExpired(event)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(event);
            doRequest(list);
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 183));
        }
    }

    /**
     * Builds one object per key, holding the key and ConfigManager's current value for it. For
     * ["a","b"] the result is a two-element array. An exception ends the loop, and the objects
     * added so far are still serialized.
     */
    private static String buildRequestJson(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject json = new JSONObject();
                String key = list.get(i);
                json.put(StringDecoder2.decode(new byte[]{}, 165), key);
                json.put(StringDecoder2.decode(new byte[]{}, 135), ConfigManager.getInstance().getValue(key));
                jsonArray.put(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    /**
     * Only hands an InsertTask to TaskExecutor. The work itself runs off the caller's thread.
     */
    public static void submitRequest(String eventName) {
        TaskExecutor.execute(new InsertTask(eventName));
    }

    /**
     * An empty or null response returns without calling markRequested, so those events can be
     * requested again at once.
     */
    public static void parseResponse(String response, List<String> requestedEvents) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when the field is missing, so a response without this field is
            // handled the same as one whose value is 0.
            if (json.optInt(StringDecoder.decode(new byte[]{}, 113)) == 0) {
                // Marks the events before processing, so the throttle holds even if processing
                // then throws.
                markRequested(requestedEvents);
                // If the nested object is missing, optJSONObject returns null and the chained call
                // throws a NullPointerException. The catch below logs it, and nothing is stored.
                processConfigArray(json.optJSONObject(StringDecoder2.decode(new byte[]{}, 162)).optJSONArray(StringDecoder2.decode(new byte[]{}, 118)), requestedEvents);
            }
        } catch (Exception exception) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 250) + exception.toString());
        }
    }

    /**
     * A null or empty list leaves the map unchanged. Each event is stamped with the same kind of
     * deadline, the current time plus 30 minutes.
     */
    private static void markRequested(List<String> requestedEvents) {
        if (requestedEvents != null && requestedEvents.size() != 0) {
            for (int i = 0; i < requestedEvents.size(); i++) {
                lastRequestTimes.put(requestedEvents.get(i), System.currentTimeMillis() + REQUEST_INTERVAL_MS);
            }
        }
    }

    /**
     * Runs the HTTP call synchronously on the calling thread, then parses the reply. The events
     * list is later passed to removeStaleConfigs, which may remove entries from it.
     */
    private static void doRequest(List<String> events) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 239) + events.toString());

        if (FeatureFlags.isDisabled(StringDecoder.decode(new byte[]{}, 73)))
            return;

        // compareAndSet claims the flag atomically, so concurrent callers cannot both enter. A
        // caller that loses returns without sending anything.
        if (syncing.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();

            try {
                Context context = AppContext.getContext();
                String deviceId = DeviceInfo.getCachedOaid();
                String networkType = FeatureFlags.getNetworkType();
                String appVer = FeatureFlags.getAppVersion();
                String simType = FeatureFlags.hasSim() ? StringDecoder.decode(new byte[]{}, 187) : StringDecoder.decode(new byte[]{}, 43);
                String api = StringDecoder2.decode(new byte[]{}, 181);
                String packageId = AppContext.getPackageId();
                String countryCode = FeatureFlags.getCountryCode();
                String deviceName = DeviceUtil.getDeviceName();
                String sysVersion = FeatureFlags.getSystemVersion();
                String requestJson = buildRequestJson(events);
                String requestId = AppContext.getRequestId();
                String osName = StringDecoder.decode(new byte[]{}, 182);
                String sdkVersion = StringDecoder2.decode(new byte[]{}, 67);
                params.put(StringDecoder2.decode(new byte[]{}, 239), deviceId);
                params.put(StringDecoder.decode(new byte[]{}, 23), networkType);
                params.put(StringDecoder2.decode(new byte[]{}, 37), appVer);
                params.put(StringDecoder2.decode(new byte[]{}, 0), simType);
                params.put(StringDecoder2.decode(new byte[]{}, 209), api);
                params.put(StringDecoder.decode(new byte[]{}, 97), packageId);
                params.put(StringDecoder2.decode(new byte[]{}, 165), countryCode);
                params.put(StringDecoder2.decode(new byte[]{}, 253), deviceName);
                params.put(StringDecoder.decode(new byte[]{}, 105), sysVersion);
                params.put(StringDecoder2.decode(new byte[]{}, 204), requestJson);
                params.put(StringDecoder2.decode(new byte[]{}, 122), requestId);
                params.put(StringDecoder2.decode(new byte[]{}, 174), osName);
                params.put(StringDecoder2.decode(new byte[]{}, 255), sdkVersion);
                String serverUrl = ConfigHelper.getInstance().getServerUrl();
                Logger2.log(StringDecoder2.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 189) + serverUrl);
                // HttpUtil.getWithParams receives every parameter built above, including the JSON
                // list from buildRequestJson.
                String response = HttpUtil.getWithParams(serverUrl, params, true);
                Logger2.log(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 156) + response);
                parseResponse(response, events);
            } catch (Exception e) {
                Logger2.logError(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 64) + e.getMessage());
            } finally {
                // Resetting the flag in finally matters: if an exception left it set, every later
                // doRequest would return without requesting.
                syncing.set(false);
            }
        }

    }

    private static void processConfigArray(JSONArray array, List<String> requestedEvents) throws JSONException {
        Logger2.log(StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 57));
        // expires at a random point between one and two days from now
        long dataLength = System.currentTimeMillis() + 24 * 60 * 60 * 1000 + new Random().nextInt(24 * 60 * 60 * 1000);
        // A missing or empty array writes default records for every requested event, using the
        // same expiry value.
        if (array != null && array.length() > 0) {
            List<String> receivedEvents = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Null entries get an empty id and are skipped, so they count neither as received
                // nor as stored.
                String itemId = item == null ? "" : item.optString(ITEM_ID_KEY);
                Logger2.log(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 241) + itemId);
                if (!TextUtils.isEmpty(itemId)) {
                    receivedEvents.add(itemId);
                    processItem(itemId, item, dataLength);
                }
            }
            // Runs after all items are handled, so defaults go only to requested events that no
            // item answered.
            removeStaleConfigs(requestedEvents, dataLength, receivedEvents);
        } else {
            saveDefaultConfigs(requestedEvents, dataLength);
        }
    }

    /**
     * The weight comes from the item, and jsonInt is the value stored locally for the same id.
     * When the local value is positive and the incoming weight is not higher, only the expiry is
     * refreshed. For example, a local 50 with an incoming 30 gives a minimal save, while an
     * incoming 80 goes on to the update-type check.
     */
    private static void processItem(String itemId, JSONObject itemJson, long cloudTime) throws JSONException {
        int weight = itemJson == null ? 0 : itemJson.optInt(StringDecoder2.decode(new byte[]{}, 215));
        int jsonInt = ConfigManager.getInstance().getJsonInt(itemId);
        Logger2.log(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 32) + jsonInt + StringDecoder.decode(new byte[]{}, 204) + weight);
        if (jsonInt > 0 && weight <= jsonInt) {
            saveMinimalConfig(itemJson, cloudTime);
        } else {
            // -1 stands for a missing item. A missing field in a present item reads as 0, which is
            // TYPE_NONE and therefore a full save.
            int updateType = itemJson != null ? itemJson.optInt(StringDecoder2.decode(new byte[]{}, 76)) : -1;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 250) + updateType);
            if (updateType == TYPE_NONE || updateType == TYPE_ADD) {
                saveFullConfig(itemJson, cloudTime, weight);
            } else if (updateType == TYPE_UPDATE) {
                saveSingleConfig(itemJson, cloudTime);
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 192));
            }

        }
    }

    /**
     * Saves only when the item has the tested field. The weight goes into record.time and the
     * expiry into record.length. extras becomes the item after its array has been merged with the
     * stored one by mergeConfigItem.
     */
    private static void saveSingleConfig(JSONObject responseJson, long cloudTime) {
        List<StorageRecord> needSaveList = new ArrayList<>();
        if (responseJson != null && responseJson.has(StringDecoder.decode(new byte[]{}, 188))) {
            StorageRecord record = new StorageRecord();
            record.data = responseJson.optString(StringDecoder2.decode(new byte[]{}, 2));
            record.key = responseJson.optString(StringDecoder.decode(new byte[]{}, 75));
            record.time = getWeight(responseJson);
            record.length = cloudTime;
            record.extras = mergeConfigItem(record.key, responseJson);
            needSaveList.add(record);
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 132));
        }
        if (!needSaveList.isEmpty()) {
            ConfigManager.getInstance().writeEntriesAsync(needSaveList);
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 109));
        }
    }

    /**
     * Sets only the key and expiry. Nothing from the item's payload is copied into the record.
     */
    private static void saveMinimalConfig(JSONObject itemJson, long cloudTime) {
        List<StorageRecord> needSaveList = new ArrayList<>();
        if (itemJson != null) {
            StorageRecord record = new StorageRecord();
            record.key = itemJson.optString(StringDecoder.decode(new byte[]{}, 60));
            record.length = cloudTime;
            needSaveList.add(record);
        }
        if (!needSaveList.isEmpty()) {
            ConfigManager.getInstance().writeEntriesAsync(needSaveList);
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 190));
        }
    }

    /**
     * Replaces the stored record with this item. record.time holds the clamped weight, and the
     * item object itself is stored as extras.
     */
    private static void saveFullConfig(JSONObject requestJson, long cloudTime, int weight) throws JSONException {
        List<StorageRecord> needSaveList = new ArrayList<>();
        if (requestJson != null) {
            StorageRecord record = new StorageRecord();
            record.data = requestJson.optString(StringDecoder.decode(new byte[]{}, 133));
            record.key = requestJson.optString(StringDecoder.decode(new byte[]{}, 124));
            record.time = getWeight(requestJson);
            record.length = cloudTime;
            // When the item does not carry the tested field, the array from the stored record's
            // extras is copied into the item. That way a full replace keeps the locally held list.
            if (!requestJson.has(StringDecoder2.decode(new byte[]{}, 223))) {
                StorageRecord localRecord = ConfigManager.getInstance().getEntry(record.key);
                if (localRecord != null && localRecord.extras != null && localRecord.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 26)) != null) {
                    JSONArray localArray = localRecord.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 181));
                    requestJson.put(StringDecoder2.decode(new byte[]{}, 69), localArray);
                }
            }
            record.extras = requestJson;
            needSaveList.add(record);
        }

        if (!needSaveList.isEmpty()) {
            ConfigManager.getInstance().writeEntriesAsync(needSaveList);
        } else {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 36));
        }

    }

    /**
     * Clamps the item's weight to the range 0..100. A missing field or an out-of-range value such
     * as -5 or 150 gives 100, while 40 stays 40.
     */
    private static int getWeight(JSONObject json) {
        int weight = MAX_WEIGHT;
        try {
            int value = json.optInt(StringDecoder.decode(new byte[]{}, 249), MAX_WEIGHT);
            if (value >= 0 && value <= MAX_WEIGHT) {
                weight = value;
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 244) + e.getMessage());
        }

        return weight;
    }

    /**
     * Merges the incoming array with the array held in the stored record's extras, then writes the
     * result into responseJson. It returns that same object, or null if anything throws.
     */
    private static JSONObject mergeConfigItem(String key, JSONObject responseJson) {
        try {
            JSONArray receiveArray = responseJson.optJSONArray(StringDecoder.decode(new byte[]{}, 8));
            JSONArray localArray = null;
            StorageRecord record = ConfigManager.getInstance().getEntry(key);
            if (record != null && record.extras != null) {
                localArray = record.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 250));
            }
            JSONArray finalArray = mergeArrays(localArray, receiveArray);
            responseJson.put(StringDecoder2.decode(new byte[]{}, 201), finalArray);
            return responseJson;
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 214) + e.toString());

            return null;
        }
    }

    /**
     * finalArray starts as the stored array, so local items are removed and appended in place on
     * that same object. An exception stops the merge and returns the array as merged so far.
     */
    private static JSONArray mergeArrays(JSONArray originalArray, JSONArray dstArray) {
        JSONArray finalArray = originalArray;
        try {
            if (dstArray != null) {
                for (int i = 0; i < dstArray.length(); i++) {
                    JSONObject localItem;
                    JSONObject dstItem = dstArray.optJSONObject(i);
                    String dstId = dstItem.optString(StringDecoder.decode(new byte[]{}, 86));
                    // an incoming item replaces the local item with the same id
                    for (int j = 0; finalArray != null && j < finalArray.length(); j++) {
                        localItem = finalArray.optJSONObject(j);
                        String localId = localItem.optString(StringDecoder2.decode(new byte[]{}, 140));
                        if (TextUtils.equals(dstId, localId)) {
                            finalArray.remove(j);
                            break;
                        }
                    }

                    // An incoming item is appended only if it passes this field test. An item that
                    // fails only removes its local match. For example, with local [a, b], an
                    // incoming b that passes gives [a, b'], while one that fails gives [a].
                    if (!dstItem.has(StringDecoder2.decode(new byte[]{}, 181)) || (dstItem.has(StringDecoder2.decode(new byte[]{}, 125)) && !TextUtils.equals(dstItem.optString(StringDecoder2.decode(new byte[]{}, 10)), StringDecoder2.decode(new byte[]{}, 104)))) {
                        if (finalArray == null) {
                            finalArray = new JSONArray();
                        }
                        finalArray.put(dstItem);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 65) + e.toString());
        }

        return finalArray;
    }

    /**
     * Unequal list sizes mean some requested events got no item. Those events get default records.
     * For example, requested [a, b, c] with received [a] writes defaults for b and c. removeAll
     * changes the caller's list in place.
     */
    private static void removeStaleConfigs(List<String> requestedEvents, long cloudTime, List<String> receivedEvents) {
        try {
            if (requestedEvents.size() != receivedEvents.size()) {
                requestedEvents.removeAll(receivedEvents);
                saveDefaultConfigs(requestedEvents, cloudTime);
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 171) + e.toString());
        }

    }

    /**
     * Writes one record per event with weight 100 and the shared expiry, so isExpired will not
     * trigger a refetch before that expiry.
     */
    private static void saveDefaultConfigs(List<String> requestedEvents, long cloudTime) {
        try {
            List<StorageRecord> records = new ArrayList<>();
            for (int i = 0; i < requestedEvents.size(); i++) {
                StorageRecord record = new StorageRecord();
                String eventName = requestedEvents.get(i);
                record.key = eventName;
                record.time = MAX_WEIGHT;
                record.length = cloudTime;
                records.add(record);
            }
            ConfigManager.getInstance().writeEntriesAsync(records);
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 60) + e.toString());
        }

    }

    /**
     * Only queues an AppEventTask on TaskExecutor with the given JSON.
     */
    public static void submitResult(JSONObject logJson) {
        TaskExecutor.execute(new AppEventTask(logJson));
    }

    /**
     * Handles messages on the main looper. It reacts only to what == 0 and hands the String
     * payload to a ProcessMessageTask on TaskExecutor, so processing leaves the main thread.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 201) + msg.what);

            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        // A payload that is not a String throws a ClassCastException here, which
                        // is caught and logged.
                        String response = (String) msg.obj;
                        Logger2.log(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 151) + response);
                        TaskExecutor.execute(new ProcessMessageTask(this, response));
                    } catch (Exception exception) {
                        Logger2.logError(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 50) + exception.getMessage());
                    }

                } else {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 166));
                }
            }

        }

        /**
         * This is the constructor used by the static handler field. It delegates to the private
         * constructor with just the looper.
         */
        public ConfigHandler(Looper looper, InsertTask task) {
            this(looper);
        }
    }
}
