/*
 * Adapts the app's AnalyticsApi interface onto the Umeng SDK. applicationOnCreate pre-initialises
 * Umeng with a channel read from manifest metadata, and init starts UmengTracker once and sets the
 * inited flag. The activity lifecycle hooks onResume, onPause and onDestroy forward to
 * MobclickAgent only after that flag is set; the other methods forward without checking it. Custom
 * events pass through UmengTracker.buildBaseParams before they are sent. Game calls go to
 * UMGameAgent, and pay sources are remapped first.
 */
package com.melmevio.r;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import analytics.api.AnalyticsApi;
import analytics.umeng.UmengTracker;
import app.device.DeviceUtils2;
import app.device.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StatsAgent extends AnalyticsApi {

    private static final String TAG = null;

    /**
     * Returns a two-element array of Umeng's device id and MAC; entries stay null when context is
     * null or either lookup throws, since the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    /**
     * UmengTracker.init runs only on the first call; later calls still return true.
     */
    @Override
    public boolean init(Context context) {
        if (!inited) {
            UmengTracker.init(context);
        }
        inited = true;
        return true;
    }

    /**
     * Shared gate for the lifecycle forwards below; set by init and never reset in this class.
     */
    private boolean inited = false;

    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * Pre-initialisation only sets Umeng up with the channel from metadata plus DeviceInfo's
     * channel; full tracking starts in init.
     */
    @Override
    public void applicationOnCreate(Application context) {
        final String channelName =
                DeviceUtils2.getMetaData(context, StringDecoder.decode(new byte[]{}, 76));
        UMConfigure.preInit(
                context,
                channelName,
                DeviceInfo.getDeviceChannel());
    }

    @Override
    public void applicationAttachBaseContext(Application context) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Before init this does nothing, so Umeng never sees the kill-process call for an untracked
     * session.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * The single-argument overloads funnel into the map version; this one passes a null map, and
     * buildBaseParams decides what the base parameters are.
     */
    @Override
    public void event(Context context, String name) {
        event(context, name, (HashMap<String, String>) null);
    }

    /**
     * Wraps the value in a one-entry map keyed by the event name itself.
     */
    @Override
    public void event(Context context, String name, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(name, value);
        event(context, name, map);
    }

    /**
     * Enriched parameters are logged as a warning before sending, whatever the event.
     */
    @Override
    public void event(Context context, String name, HashMap<String, String> map) {
        HashMap params = UmengTracker.buildBaseParams(map);
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 65) + name + StringDecoder.decode(new byte[]{}, 68) + params);
        if (TextUtils.equals(name, StringDecoder.decode(new byte[]{}, 180))) {
            // For this event one parameter is re-stored under another key as an integer
            if (params.containsKey(StringDecoder2.decode(new byte[]{}, 74))) {
                try {
                    // remove runs before parseInt, so when the value is null or not numeric the
                    // caught exception leaves the removed entry gone and no integer entry added.
                    String value = (String) params.get(StringDecoder2.decode(new byte[]{}, 6));
                    params.remove(StringDecoder2.decode(new byte[]{}, 194));
                    params.put(StringDecoder.decode(new byte[]{}, 199), Integer.parseInt(value));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // An empty parameter map is sent as null rather than as an empty map.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, name, null);
        } else {
            MobclickAgent.onEventObject(context, name, params);
        }
    }

    @Override
    public void eventValue(Context context, String name, HashMap<String, String> map, int i) {
        MobclickAgent.onEventValue(context, name, map, i);
    }

    @Override
    public void profileSignIn(String ID) {
        MobclickAgent.onProfileSignIn(ID);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        MobclickAgent.setFirstLaunchEvent(context, eventIds);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String name) {
        UMGameAgent.startLevel(name);
    }

    /**
     * The extra argument is dropped; only the level name reaches UMGameAgent.
     */
    @Override
    public void finishLevel(String name, String extra) {
        UMGameAgent.finishLevel(name);
    }

    @Override
    public void failLevel(String name, String extra) {
        UMGameAgent.failLevel(name);
    }

    @Override
    public void bonus(double coin, int type) {
        UMGameAgent.bonus(coin, type);
    }

    @Override
    public void bonus(String item, int amount, double price, int type) {
        UMGameAgent.bonus(item, amount, price, type);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void pay(double money, double coin, int source) {
        // Raw sources are converted to Umeng's range before the call; see convertPayType.
        source = convertPayType(source);
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        source = convertPayType(source);
        UMGameAgent.pay(money, item, amount, price, source);
    }

    /**
     * Maps app pay sources into 1..99: 1..29 shift up by 20 (5 becomes 25), 100..149 shift down by
     * 50 (120 becomes 70), and anything else, such as 0, 30 or 200, becomes 1.
     */
    private static int convertPayType(int source) {
        int result = 1;
        if (source >= 1 && source <= 29) {
            result = source + 20;
        } else if (source >= 100 && source < 150) {
            result = source + 50 - 100;
        }
        if (0 < result && result < 100) {
            return result;
        }
        return 1;
    }

}
