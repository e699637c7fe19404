/*
 * Singleton that collects analytics events and sends them through EventUploader. init wires up the
 * rule, clock, uploader and config managers and stores the context. report passes each event
 * through interceptEvent, merges base and common parameters into its map, saves it as JSON and
 * uploads once 30 records are stored. onActivityStart, onActivityStop and markActive share
 * startTime to time a session and report its length when an IBase activity stops.
 */
package analytics.report;

import android.app.Activity;
import android.content.Context;

import app.common.util.TimeUtils;
import app.device.PrefsStore;
import app.net.ConfigManager;
import app.sdk.analytics.core.AppInfo;
import app.database.EventUploader;
import app.device.KvStore;
import app.device.LogUtils;
import app.device.NetworkTimeClock;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ReportManager {

    public static ReportManager instance;
    public Context context;
    /**
     * Session start in network-clock milliseconds; 0 means no session is open. Set by
     * onActivityStart or markActive, cleared by onActivityStop.
     */
    public long startTime = 0L;
    /**
     * Written only by markActive; nothing in this class reads it.
     */
    public long lastActiveTime = 0L;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void init(Context context) {
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 46));
        this.context = context;
        // All startup steps share one try, so a Throwable in any step skips the steps after it; it
        // is logged and not rethrown.
        try {
            ConfigManager.getInstance().saveInt(StringDecoder2.decode(new byte[]{}, 15), 0);
            EventRuleManager.getInstance().loadRules();
            NetworkTimeClock.getInstance().sync();
            EventUploader.getInstance().init(context);
            ConfigManager.getInstance().loadCachedParams();
            PrefsStore.prefs.edit().apply();
            ConfigManager2.getInstance().loadFromPrefs();
            ReportQueue.getInstance().reset();
            ConfigManager.getInstance().loadExtras();
            ConfigManager.getInstance().fetchRemoteConfig();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 52) + e);
        }
    }

    public String getDailyFlag() {
        long now = NetworkTimeClock.getInstance().now().getTime();
        // With no stored value the default 0 makes the difference equal to now, so the first
        // string is returned. For example, stored 1000 and now 1000 + MILLIS_PER_DAY gives exactly
        // one day, which also selects the first string.
        if (now - KvStore.getLong(ByteDecoderOne.decode(new byte[]{}, 103), 0L) >= TimeUtils.MILLIS_PER_DAY) {
            return StringDecoder2.decode(new byte[]{}, 103);
        }
        return ByteDecoderOne.decode(new byte[]{}, 241);
    }

    public void recordFirstLaunch() {
        // The key read here and the key written below come from separate decoder calls; the write
        // happens only when the read value is 0.
        long flag = KvStore.getLong(ByteDecoderOne.decode(new byte[]{}, 246), 0L);
        if (flag == 0L) {
            KvStore.putLong(StringDecoder2.decode(new byte[]{}, 160), NetworkTimeClock.getInstance().now().getTime());
        }
    }

    public void saveDeviceId(String deviceId) {
        KvStore.putString(StringDecoder2.decode(new byte[]{}, 28), deviceId);
    }

    public void setAppId(String s) {
        AppInfo.getInstance().setAppId(s);
    }


    public void fillCommonParams(String eventName, Map<String, Object> eventData){
        // Mutates the caller's map in place. Each call adds a fresh random UUID, and both counters
        // default to 1 when unset.
        eventData.put(StringDecoder2.decode(new byte[]{}, 101), eventName);
        long now = NetworkTimeClock.getInstance().now().getTime();
        eventData.put(StringDecoder2.decode(new byte[]{}, 140), now);
        eventData.put(ByteDecoderOne.decode(new byte[]{}, 173), UUID.randomUUID().toString());
        eventData.put(ByteDecoderOne.decode(new byte[]{}, 190), KvStore.getInt(StringDecoder2.decode(new byte[]{}, 153), 1));
        eventData.put(StringDecoder2.decode(new byte[]{}, 89), KvStore.getInt(StringDecoder2.decode(new byte[]{}, 89), 1));
        // 1 when the network clock has synced, 0 otherwise.
        eventData.put(ByteDecoderOne.decode(new byte[]{}, 167), NetworkTimeClock.getInstance().synced ? 1 : 0);
        eventData.put(ByteDecoderOne.decode(new byte[]{}, 98), NetworkTimeClock.getInstance().elapsedRealtime());
        HashMap rdata = ConfigManager.getInstance().extras;
        if (rdata != null && rdata.size() > 0) {
            LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 254) + rdata);
            // Extras are merged last, so any extra whose key matches a field set above replaces
            // that field.
            eventData.putAll(rdata);
        }
    }
    public void onActivityStart(Activity activity) {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 0), ByteDecoderOne.decode(new byte[]{}, 198) + activity.getLocalClassName());
        // Only the first IBase start opens a session; later starts keep the earlier startTime
        // until a stop clears it.
        if (activity instanceof IBase && startTime == 0L) {
            long now = NetworkTimeClock.getInstance().now().getTime();
            startTime = now;
        }
    }
    public void onActivityStop(Activity activity) {
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 76), ByteDecoderOne.decode(new byte[]{}, 63) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 87) + startTime);
            // Locks the same monitor as report, so this read-and-clear of startTime cannot
            // interleave with a report call.
            synchronized (this) {
                if (startTime > 0L) {
                    long now = NetworkTimeClock.getInstance().now().getTime();
                    // The int cast wraps for gaps over Integer.MAX_VALUE ms. The positive check
                    // drops zero or backwards-clock durations; for example, start 5000 and now
                    // 8000 reports 3000.
                    int duration = (int) (now - startTime);
                    startTime = 0L;
                    if (duration > 0) {
                        ConfigManager2.getInstance().report(duration);
                    }
                }
            }
            // Runs on every IBase stop, even when no session was open.
            EventUploader.getInstance().uploadPending();
        }
    }
    public void reportStat(int type, String appId, String sDKVersion) {
        HashMap<String, Object> body = ConfigManager2.getInstance().buildParams(type, appId, sDKVersion);
        report(StringDecoder2.decode(new byte[]{}, 142), body);
    }
    public void sendPending() {
        ConfigManager.getInstance().fetchRemoteConfig();
    }
    public void addExtra(String key, HashMap<String, String> data){
        PrefsStore.putMap(key, data);
    }

    /**
     * Synchronized on this, so events are filtered, filled and stored one at a time. Any Throwable
     * is printed and the event is lost.
     */
    public synchronized void report(String event, Map<String, Object> data) {
        try {
            // interceptEvent sees the caller's map before the null replacement below, so the rules
            // may receive null params.
            if (interceptEvent(event, data)) {
                return;
            }
            if (data == null) {
                data = new HashMap<>();
            }
            // Only these two events get the base report parameters. They are merged before
            // fillCommonParams, so common fields win on matching keys.
            if (StringDecoder2.decode(new byte[]{}, 250).equals(event) ||
                    StringDecoder2.decode(new byte[]{}, 2).equals(event)) {
                Map<String, Object> baseParams = ConfigManager.getInstance()
                        .buildReportParams(event, 0);
                data.putAll(baseParams);
            }
            fillCommonParams(event, data);
            ConfigManager2.getInstance().onEvent(event, data);
            EventUploader.getInstance().insertRecord(event, new JSONObject(data).toString());
            int count = EventUploader.getInstance().countRecords();
            // Upload fires once the stored record count reaches 30, for example on the 30th stored
            // event when none were uploaded before.
            if (count >= 30) {
                EventUploader.getInstance().uploadPending();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void flushReports() {
        ReportQueue.getInstance().flush();
    }

    // Returns true when the event is dropped or handed to the event rules instead of being stored.
    public boolean interceptEvent(String event, Map<String, Object> params){
        if (!ConfigManager.getInstance().isEnabled()){
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 120), ByteDecoderOne.decode(new byte[]{}, 77));
            return true;
        }
        // An unset value reads as an empty string, which skips this check unless the decoded value
        // is also empty.
        String userType = KvStore.getString(StringDecoder2.decode(new byte[]{}, 163), "");
        if (ByteDecoderOne.decode(new byte[]{}, 117).equals(userType)){
            boolean letThrough = EventRuleManager.getInstance().isLetThroughForAll(event);
            if (!letThrough){
                LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 2), event + ByteDecoderOne.decode(new byte[]{}, 245) + userType + ByteDecoderOne.decode(new byte[]{}, 73));
                return true;
            }
        }
        int eventType = EventRuleManager.getInstance().getListType(event);
        // -1 means the event is on no rule list; any other type diverts the event to recordEvent
        // instead of storage.
        if (eventType != -1) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 178) + event + ByteDecoderOne.decode(new byte[]{}, 167) + params);
            EventRuleManager.getInstance().recordEvent(eventType, event, params);
            return true;
        }
        return false;
    }

    public void addGlobalParams(Map<String, Object> params) {
        ConfigManager.getInstance().updateCachedParams(params);
    }

    /**
     * Refreshes lastActiveTime on every call and opens a session only when none is open. The two
     * clock reads can differ slightly.
     */
    public void markActive() {
        lastActiveTime = NetworkTimeClock.getInstance().now().getTime();
        if (startTime == 0L) {
            startTime = NetworkTimeClock.getInstance().now().getTime();
        }
    }

}
