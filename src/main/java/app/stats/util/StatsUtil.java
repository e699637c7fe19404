/*
 * Static helpers for logging, analytics and reading a configuration flag. logDailyStats compares
 * today's formatted date with a stored date. When they differ, it logs two stored counts, writes
 * zero to two int entries and stores the new date. reportEvent logs a non-empty map and sends it
 * to AnalyticsManager, using the context held by AdSdkManager. readConfigFlag parses a JSON string
 * from SettingsStore and returns true only when its status field equals 1.
 */
package app.stats.util;

import android.content.Context;
import android.text.TextUtils;

import com.br.p.AnalyticsManager;
import com.velverex.SettingsStore;

import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.core2.AdSdkManager;
import app.device.KvStore;
import app.device.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsUtil {

    public static void logDailyStats() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 126));
        String currentDate = sdf.format(new Date());
        String savedDate = KvStore.getString(StringCodec.decode(new byte[]{}, 156), "");
        // Work is done only when the stored date differs from today's, which includes the first
        // run when nothing is stored and the default is empty.
        if (!currentDate.equals(savedDate)) {
            int adRequestSuccessTimes = KvStore.getInt(StringCodec.decode(new byte[]{}, 119), 0);
            int adRequestFailedTimes = KvStore.getInt(StringCodec.decode(new byte[]{}, 201), 0);
            String logMsg = StringDecoder.decode(new byte[]{}, 25) + adRequestSuccessTimes + StringCodec.decode(new byte[]{}, 99) + adRequestFailedTimes;
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 125), logMsg);
            KvStore.putInt(StringCodec.decode(new byte[]{}, 195), 0);
            KvStore.putInt(StringDecoder.decode(new byte[]{}, 241), 0);
            String currentDateStr = sdf.format(new Date());
            KvStore.putString(StringCodec.decode(new byte[]{}, 185), currentDateStr);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 34));
        }
    }

    public static void reportEvent(HashMap<String, String> hashMap) {
        // A null or empty map is ignored, with no log and no event.
        if (hashMap != null && hashMap.size() > 0) {
            String logMsg = StringCodec.decode(new byte[]{}, 157) + hashMap;
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 228), logMsg);
            Context context = AdSdkManager.sharedInstance().getContext();
            AnalyticsManager.getInstance().event(context, StringCodec.decode(new byte[]{}, 166), hashMap);
        }
    }

    public static boolean readConfigFlag() {
        String config = SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 109));
        // TextUtils.isEmpty treats null as empty, so a missing setting takes the else branch, logs
        // a debug message and returns false.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has(StringCodec.decode(new byte[]{}, 171))) {
                    // getInt throws JSONException when the field is absent or not numeric. The
                    // catch then handles it and the method returns false.
                    int status = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 168));
                    String logMsg = StringCodec.decode(new byte[]{}, 154) + status;
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 186), logMsg);
                    // Any status other than 1, such as 0 or 2, falls through and returns false.
                    if (status == 1) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 102), StringCodec.decode(new byte[]{}, 29));
        }
        return false;
    }
}
