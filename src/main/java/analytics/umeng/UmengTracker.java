/*
 * Wraps the UMeng SDK in static helpers. init configures the SDK once and records a start
 * timestamp. Each tracking method builds a parameter map through buildEventParams, which holds
 * device identifiers, elapsed milliseconds since init and a duration capped at 40 seconds. It then
 * hands the map to sendEvent. sendEvent merges the map over a second set of device identifiers
 * from buildEventMap and posts it through MobclickAgent, but only when AdSdkManager supplies a
 * context. All state is static and shared by every caller, and buildEventParams measures elapsed
 * time from the timestamp that init sets.
 */
package analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.strings.StringDecoder2;
import app.strings.StringDecoder;
import app.device.LogUtils;
import app.device.DeviceUtils2;
import app.core2.AdSdkManager;
import app.core2.FeedAdController;

import java.util.HashMap;
import java.util.Map;

/**
 * UMeng统计工具类
 */
public class UmengTracker {
    public static final String TAG = StringDecoder.decode(new byte[]{}, 48);

    /**
     * Set to the Wi-Fi SSID when trackEvent sees one particular event id; starts empty.
     */
    private static String sessionKey = "";

    /**
     * sdk是否初始化
     */
    private static boolean isSDKInitialized = false;

    /**
     * 统计事件的起始时间戳
     */
    private static long startTimestamp = 0L;


    /**
     * 带有时间的事件上报
     *
     * @param eventId 事件ID
     * @param time    秒级别
     */
    public static void trackTimedEvent(final String eventId, final int time) {
        Log.i(StringDecoder.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 171) + eventId);
        // A time of 0 is treated as no time given, so buildEventParams derives the duration from
        // FeedAdController's start time instead.
        HashMap metaData = buildEventParams(eventId, time);
        sendEvent(eventId, metaData);
    }

    /**
     * 带有字段的事件上报的快捷实现
     */
    public static void trackEvent(final String eventId) {
        // Calling equals on the constant rather than on eventId means a null eventId does not
        // throw here.
        if ((StringDecoder2.decode(new byte[]{}, 3)).equals(eventId)) {
            sessionKey = DeviceInfo.getWifiSsid();
        }
        HashMap metaData = buildEventParams(eventId, 0);
        sendEvent(eventId, metaData);
    }

    /**
     * 初始化UMENG
     */
    public static void init(final Context cxt) {
        // Later calls return at once. The flag is set before any SDK call, so if a call below
        // throws, init is still not retried.
        if (isSDKInitialized) return;
        isSDKInitialized = true;
        startTimestamp = System.currentTimeMillis();
        //初始化统计sdk
        UMGameAgent.init(cxt);

        // The app key and secret come from DeviceUtils2.getMetaData and are passed to
        // UMConfigure.init along with the device channel.
        String umengKey = DeviceUtils2.getMetaData(cxt, StringDecoder2.decode(new byte[]{}, 40));
        String umengSecret = DeviceUtils2.getMetaData(cxt, StringDecoder2.decode(new byte[]{}, 198));

        String channelId = DeviceInfo.getDeviceChannel();


        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 116) + channelId);
        //初始化友盟sdk,开启日志log
        UMConfigure.init(cxt, umengKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, umengSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // Page collection is set to a manual mode instead of automatic capture.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * 构建含有应用内逗留时长的事件参数
     */
    private static HashMap<String, Object> buildEventParams(final String eventId, int secondDuration) {

        HashMap<String, Object> metaData = buildBaseParams(null);
        // Milliseconds since init, clamped to 0 if negative; for example, init at 1,000 and now at
        // 6,500 gives 5,500.
        int inviteDuration = (int) (System.currentTimeMillis() - startTimestamp);
        inviteDuration = inviteDuration < 0 ? 0 : inviteDuration;
        metaData.put(StringDecoder.decode(new byte[]{}, 213), inviteDuration);

        if (secondDuration == 0) {
            // The cast applies to the millisecond difference before the integer division, so
            // 12,345 ms becomes 12 seconds.
            secondDuration = (int) (System.currentTimeMillis() - FeedAdController.getStartTime()) / 1000;
        }
        // For example, 55 seconds is reported as 40 under two keys plus a fixed marker key, while
        // exactly 40 takes the else branch. The two branches use different keys, so readers see
        // different key sets.
        if (secondDuration > 40) {
            metaData.put(StringDecoder2.decode(new byte[]{}, 234), 40);
            metaData.put(StringDecoder.decode(new byte[]{}, 117), 40 + "");
            metaData.put(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 133));
        } else {
            metaData.put(StringDecoder2.decode(new byte[]{}, 199), secondDuration);
            metaData.put(StringDecoder.decode(new byte[]{}, 251), secondDuration + "");
        }

        return metaData;
    }


    /**
     * 构建统计时的基准参数字典
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> aps) {
        // The Android ID and serial are always present, while OAID and the extra device ID are
        // added only when non-empty. Entries from aps are copied last, so they replace same-named
        // keys.
        HashMap<String, Object> baseParam = new HashMap<>();
        baseParam.put(StringDecoder.decode(new byte[]{}, 0),
                DeviceInfo.getAndroidIdValue());
        if (!TextUtils.isEmpty(DeviceInfo.getCachedOaid()))
            baseParam.put(StringDecoder2.decode(new byte[]{}, 180), DeviceInfo.getCachedOaid());
        if (!TextUtils.isEmpty(DeviceInfo.getExtraDeviceId()))
            baseParam.put(StringDecoder.decode(new byte[]{}, 16), DeviceInfo.getExtraDeviceId());
        baseParam.put(StringDecoder.decode(new byte[]{}, 133), DeviceInfo.getSerialValue());
        if (aps != null) {
            for (String key : aps.keySet()) {
                baseParam.put(key, aps.get(key));
            }
        }
        return baseParam;
    }

    /**
     * 发送已传入名称和参数的统计事件
     */
    public static void trackEventWithParams(final String eventId, final Map<String, Object> sp) {
        HashMap<String, Object> metaData = buildEventParams(eventId, 0);
        // The caller's entries go in after the built ones, so they win on key collisions.
        if (sp != null) metaData.putAll(sp);
        sendEvent(eventId, metaData);
    }

    public static void sendEvent(final String eventId, final Map<String, Object> metaData) {
        Log.i(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 218) + eventId + StringDecoder.decode(new byte[]{}, 190) + metaData);
        // With no context the event is dropped; a null metaData sends the event with no
        // parameters.
        Context cxt = AdSdkManager.sharedInstance().getContext();
        if (cxt != null) {
            if (metaData != null) {
                MobclickAgent.onEventObject(cxt, eventId, buildEventMap(metaData));
            } else {
                MobclickAgent.onEvent(cxt, eventId);
            }
        }
    }

    /**
     * Mirrors buildBaseParams but writes the identifiers under its own keys. Entries from aps are
     * copied last and override them.
     */
    public static HashMap<String, Object> buildEventMap(Map<String, Object> aps) {
        HashMap<String, Object> eps = new HashMap<>();
        eps.put(StringDecoder2.decode(new byte[]{}, 237), DeviceInfo.getAndroidIdValue());
        if (!TextUtils.isEmpty(DeviceInfo.getCachedOaid()))
            eps.put(StringDecoder.decode(new byte[]{}, 206), DeviceInfo.getCachedOaid());
        if (!TextUtils.isEmpty(DeviceInfo.getExtraDeviceId()))
            eps.put(StringDecoder2.decode(new byte[]{}, 72), DeviceInfo.getExtraDeviceId());
        eps.put(StringDecoder.decode(new byte[]{}, 247), DeviceInfo.getSerialValue());
        if (aps != null) {
            for (String key : aps.keySet()) {
                eps.put(key, aps.get(key));
            }
        }
        return eps;
    }

}
