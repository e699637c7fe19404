/*
 * Keeps a set of identifiers and a JSON array of records in static fields so that every report
 * carries them. onEvent and saveConfig fill these fields from incoming parameter maps and write
 * each non-empty value to KvStore through putIfNotEmpty. loadFromPrefs reads the stored values
 * back into the same fields, so it needs to run before report to include values saved in earlier
 * runs. report builds one map from a sequence number, the non-empty ids, the records and
 * ConfigManager extras, and passes it to ReportManager. Before sending, it prunes dated records
 * once against network time.
 */
package analytics.report;

import android.os.Build;
import android.text.TextUtils;

import app.device.NetworkTimeClock;
import app.device.KvStore;
import app.device.LogUtils;
import app.net.ConfigManager;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存各种id和参数，在上报的时候一并上报
*/
public class ConfigManager2 {

    /**
     * Created on the first getInstance call and returned on every later call, but all state lives
     * in static fields, so every instance sees the same values.
     */
    public static ConfigManager2 instance;

    public static ConfigManager2 getInstance() {
        if (instance == null) {
            instance = new ConfigManager2();
        }
        return instance;
    }

    /**
     * The ids start as empty strings, so report leaves them out until saveConfig, onEvent or
     * loadFromPrefs sets them.
     */
    public static String deviceId = "";
    public static String advertiserId = "";
    public static String channelId = "";
    public static String installId = "";
    //记录列表，以JSON数组形式缓存
    public static JSONArray records;

    /**
     * 缓存id、类型id及记录信息
     */
    public static void saveConfig(Map<String, Object> params) {
        // Three independent key groups are checked in one call. Any failure, such as a non-String
        // value causing a ClassCastException, is caught and printed, and fields already assigned
        // keep their new values.
        try {
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 64))) {
                deviceId = (String) params.get(StringDecoder2.decode(new byte[]{}, 126));
                putIfNotEmpty(StringDecoder2.decode(new byte[]{}, 56), deviceId);
            }
            if (params.containsKey(ByteDecoderOne.decode(new byte[]{}, 249))) {
                String type = (String) params.get(ByteDecoderOne.decode(new byte[]{}, 88));
                String value = (String) params.get(StringDecoder2.decode(new byte[]{}, 160));
                // The type value picks which of the three ids receives the value; a type matching
                // none of them is ignored, and TextUtils.equals tolerates a null type.
                if (TextUtils.equals(ByteDecoderOne.decode(new byte[]{}, 246), type)) {
                    advertiserId = value;
                    putIfNotEmpty(StringDecoder2.decode(new byte[]{}, 198), advertiserId);
                } else if (TextUtils.equals(ByteDecoderOne.decode(new byte[]{}, 108), type)) {
                    channelId = value;
                    putIfNotEmpty(ByteDecoderOne.decode(new byte[]{}, 9), channelId);
                } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 118), type)) {
                    installId = value;
                    putIfNotEmpty(ByteDecoderOne.decode(new byte[]{}, 147), installId);
                }
            }

            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 79))) {
                String convertId = (String) params.get(StringDecoder2.decode(new byte[]{}, 86));
                // Optional fields default to an empty string, so every stored record always holds
                // the same four entries.
                String price = "";
                String itemId = "";
                String itemTag = "";
                if (params.containsKey(StringDecoder2.decode(new byte[]{}, 17))) {
                    price = (String) params.get(ByteDecoderOne.decode(new byte[]{}, 110));
                }
                if (params.containsKey(StringDecoder2.decode(new byte[]{}, 7))) {
                    itemId = (String) params.get(StringDecoder2.decode(new byte[]{}, 190));
                }
                if (params.containsKey(ByteDecoderOne.decode(new byte[]{}, 14))) {
                    itemTag = (String) params.get(StringDecoder2.decode(new byte[]{}, 198));
                }

                // Records are merged by convert id: a match is overwritten in place and stops the
                // scan, otherwise a new object is appended. For example, with a stored record {A,
                // price 5} and incoming params for A without a price, the price becomes "".
                boolean isNewItem = true;
                if (records!= null && records.length() > 0) {
                    for (int i=0; i<records.length(); i++) {
                        JSONObject object = (JSONObject) records.get(i);
                        if (object.has(ByteDecoderOne.decode(new byte[]{}, 45))) {
                            String _convertId = object.getString(StringDecoder2.decode(new byte[]{}, 216));
                            if (TextUtils.equals(_convertId, convertId)) {
                                object.put(ByteDecoderOne.decode(new byte[]{}, 164), convertId);
                                object.put(StringDecoder2.decode(new byte[]{}, 148), price);
                                object.put(ByteDecoderOne.decode(new byte[]{}, 235), itemId);
                                object.put(ByteDecoderOne.decode(new byte[]{}, 213), itemTag);
                                isNewItem = false;
                                break;
                            }
                        }
                    }
                } else if(records == null) {
                    records = new JSONArray();
                }

                if (isNewItem) {
                    JSONObject object = new JSONObject();
                    object.put(ByteDecoderOne.decode(new byte[]{}, 69), convertId);
                    object.put(StringDecoder2.decode(new byte[]{}, 155), price);
                    object.put(StringDecoder2.decode(new byte[]{}, 222), itemId);
                    object.put(StringDecoder2.decode(new byte[]{}, 166), itemTag);
                    records.put(object);
                }

                // The whole array is serialized and persisted again after every change.
                putIfNotEmpty(ByteDecoderOne.decode(new byte[]{}, 71), records.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static flag that limits pruning to one pass per process once network time is available.
     */
    public static boolean filtered;

    // 只执行一次：删除日期早于当前网络时间的记录
    public static void removeExpiredRecords() {
        // A zero network time means the time is not yet known; returning before setting filtered
        // lets a later call try again.
        if (NetworkTimeClock.getInstance().now().getTime() == 0) {
            return;
        }
        if (!filtered) {
            filtered = true;
            if (records != null && records.length() > 0) {
                for (int i=0; i<records.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) records.get(i);
                        if (object.has(StringDecoder2.decode(new byte[]{}, 15))) {
                            String dateTime = object.getString(StringDecoder2.decode(new byte[]{}, 38));
                            // The stored date and the formatted current time are each split into
                            // parts that are compared as integers in order. A record is removed
                            // only when now is strictly later, e.g. now [3,5,10] against record
                            // [3,5,9] removes it, while record [3,6,1] stays.
                            String[] timestampMDH = dateTime.split(StringDecoder2.decode(new byte[]{}, 26));
                            Date nowDate = new Date(NetworkTimeClock.getInstance().now().getTime());
                            String nowDateTime = new SimpleDateFormat(ByteDecoderOne.decode(new byte[]{}, 40)).format(nowDate);
                            String todayStampMDH[] = nowDateTime.split(StringDecoder2.decode(new byte[]{}, 167));
                            // JSONArray.remove(int) exists only from API level 19, so on older
                            // devices no record is ever removed.
                            if ((Integer.parseInt(todayStampMDH[0]) > Integer.parseInt(timestampMDH[0])
                                    || (Integer.parseInt(todayStampMDH[0]) == Integer.parseInt(timestampMDH[0]) && Integer.parseInt(todayStampMDH[1]) > Integer.parseInt(timestampMDH[1]) )
                                    || (Integer.parseInt(todayStampMDH[0]) == Integer.parseInt(timestampMDH[0]) && Integer.parseInt(todayStampMDH[1]) == Integer.parseInt(timestampMDH[1]) && Integer.parseInt(todayStampMDH[2]) > Integer.parseInt(timestampMDH[2]) ))
                                    && Build.VERSION.SDK_INT >= 19) {
                                records.remove(i);
                                // Stepping back one index makes the loop examine the element that
                                // shifted into the removed slot.
                                i--;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sequence number is sent as a string here.
     */
    public void report(int seq) {
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 5));

        HashMap map = new HashMap<>();
        map.put(ByteDecoderOne.decode(new byte[]{}, 133), seq+"");
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(ByteDecoderOne.decode(new byte[]{}, 100), deviceId);
        }
        if (!TextUtils.isEmpty(advertiserId)) {
            map.put(StringDecoder2.decode(new byte[]{}, 72), advertiserId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            map.put(StringDecoder2.decode(new byte[]{}, 221), channelId);
        }
        if (!TextUtils.isEmpty(installId)) {
            map.put(StringDecoder2.decode(new byte[]{}, 117), installId);
        }
        // Pruning is attempted only for a non-empty array, and the length is checked again because
        // pruning may have emptied it.
        if (records != null && records.length() > 0) {
            removeExpiredRecords();
            if (records.length() > 0) {
                map.put(StringDecoder2.decode(new byte[]{}, 39), records.toString());
            }
        }
        HashMap<String,Object> extraParams = ConfigManager.getInstance().extras;
        if (extraParams != null && extraParams.size() > 0) {
            // Extras are added last, so an extra with the same key replaces the value set above.
            map.putAll(extraParams);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 221) + extraParams.size());
        }
        ReportManager.getInstance().report(StringDecoder2.decode(new byte[]{}, 231), map);
    }

    /**
     * Returns a fresh map on each call; seq is stored as a boxed Integer, unlike the string form
     * report uses.
     */
    public HashMap<String, Object> buildParams(int seq, String type, String value) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put(ByteDecoderOne.decode(new byte[]{}, 151), seq);
        params.put(StringDecoder2.decode(new byte[]{}, 101), type);
        params.put(StringDecoder2.decode(new byte[]{}, 93), value);
        return params;
    }

    /**
     * The two checks are separate ifs, so a type matching both runs the device id branch and then
     * saveConfig.
     */
    public void onEvent(String type, Map<String,Object> params) {
        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 149), type)) {
            if (params.containsKey(ByteDecoderOne.decode(new byte[]{}, 158))) {
                deviceId = (String) params.get(ByteDecoderOne.decode(new byte[]{}, 138));
                putIfNotEmpty(StringDecoder2.decode(new byte[]{}, 165), deviceId);
            }
        }
        if (TextUtils.equals(ByteDecoderOne.decode(new byte[]{}, 32), type)
                || TextUtils.equals(StringDecoder2.decode(new byte[]{}, 162), type)) {
            saveConfig(params);
        }
    }

    /**
     * Null or empty values are skipped, so an existing stored value is never overwritten with an
     * empty one.
     */
    public static void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KvStore.putString(key, value);
        }
    }

    /**
     * Each id is replaced with the stored value, or with "" when nothing is stored. This discards
     * any value set in memory before the call.
     */
    public void loadFromPrefs() {
        deviceId = KvStore.getString(StringDecoder2.decode(new byte[]{}, 65), "");
        advertiserId = KvStore.getString(StringDecoder2.decode(new byte[]{}, 43), "");
        channelId = KvStore.getString(StringDecoder2.decode(new byte[]{}, 59), "");
        installId = KvStore.getString(StringDecoder2.decode(new byte[]{}, 84), "");

        String cachedRecords = KvStore.getString(ByteDecoderOne.decode(new byte[]{}, 52), "");
        // The records are replaced only when a non-empty string is stored; malformed JSON is
        // printed and leaves the previous array in place.
        if (cachedRecords.length() > 0) {
            try {
                records = new JSONArray(cachedRecords);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
