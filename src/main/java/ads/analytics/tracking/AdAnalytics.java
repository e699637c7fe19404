/*
 * Builds custom analytics actions describing an ad or event outcome and submits them to a per-tag
 * tracker on a background pool. trackAdEvent and trackEvent both go through buildAction, which
 * records the caller's fields plus time elapsed since a start timestamp, then addCommonParams
 * appends app-wide values. trackAction queues the action for submission. The static enabled flag
 * is shared by all callers; when false, actions are still built but never queued.
 */
package ads.analytics.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import app.common.util.AppContext;
import app.common.util.Logger2;
import app.common.util.RomDetector;
import app.common.util.ThreadUtils;
import app.core.task.LoggedTask;
import app.net.util.NetworkUtils;
import app.strings.StringDecoder;
import app.strings.StringVault;

/**
 * 对接小米Analytics统计
 *
 */
public final class AdAnalytics {
    /**
     * Read by trackAction on the caller's thread before queueing, so turning it off does not stop
     * tasks already queued.
     */
    public static boolean enabled = true;
    /**
     * Created during class initialization; the static block then sets debug mode from the app
     * flag, so first use of this class does both.
     */
    public static Analytics analytics = Analytics.getInstance(AppContext.getAppContext());
    static {
        analytics.setDebugOn(AppContext.isDebugEnabled());
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    /**
     * GUID id type when checkCustomRom returns true, default otherwise; it is evaluated on every
     * track call, not cached.
     */
    public static LogEvent.IdType getIdType() {
        return RomDetector.checkCustomRom() ? LogEvent.IdType.TYPE_GUID : LogEvent.IdType.TYPE_DEFAULT;
    }

    public static LogEvent.IdType currentIdType() {
        return getIdType();
    }

    public static void setEnabled(boolean enabled) {
        AdAnalytics.enabled = enabled;
    }

    /**
     * A null action or a null or empty tag is logged and dropped; the tracker lookup and track
     * call both run inside the pooled task, not on the caller's thread.
     */
    public static void trackAction(final String tag, final Action action) {
        if (!enabled) {
            return;
        }
        if (action == null || TextUtils.isEmpty(tag)) {
            Logger2.e(StringVault.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 40));
            return;
        }

        ThreadUtils.cachedPool.execute(new LoggedTask(StringVault.decode(new byte[]{}, 86),
                StringDecoder.decode(new byte[]{}, 214)) {
            @Override
            public void execute() throws Exception {
                Tracker tracker = getAnalytics().getTracker(tag);
                tracker.track(StringVault.decode(new byte[]{}, 154), action, currentIdType());
            }
        });
    }

    /**
     * Writes onto the given action the package name, network type, app uuid and two fixed decoded
     * values; context must be non-null because getPackageName is called on it.
     */
    public static void addCommonParams(Context context, Action action) {
        final String appPackage = context.getPackageName();
        Action withPackage = action.addParam(StringDecoder.decode(new byte[]{}, 29), appPackage)
                .addParam(StringVault.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 199));
        int networkStatus = NetworkUtils.getNetworkType2(context);
        Action withNetwork = withPackage.addParam(StringDecoder.decode(new byte[]{}, 69), networkStatus);
        String uuid = AppContext.getUuid();

        withNetwork.addParam(StringVault.decode(new byte[]{}, 6), uuid)
                .addParam(StringDecoder.decode(new byte[]{}, 138), StringVault.decode(new byte[]{}, 193));
    }

    public static Action buildAction(String pkg, String url, long startTime, Context context, String dt, String ret, String id, String dp) {
        long ts = System.currentTimeMillis();
        // Elapsed milliseconds, e.g. startTime 1000 and now 1500 give 500; a startTime of 0 yields
        // the full epoch time.
        long duration = ts - startTime;

        Action action = Actions.newCustomAction()
                .addParam(StringDecoder.decode(new byte[]{}, 75), dt)
                .addParam(StringDecoder.decode(new byte[]{}, 189), pkg)
                .addParam(StringVault.decode(new byte[]{}, 20), url)
                .addParam(StringVault.decode(new byte[]{}, 54), duration)
                .addParam(StringVault.decode(new byte[]{}, 60), ret)
                .addParam(StringDecoder.decode(new byte[]{}, 21), id)
                .addParam(StringVault.decode(new byte[]{}, 194), dp);
        addCommonParams(context, action); // 加入公共参数

        return action;
    }

    public static void trackAdEvent(String pkg, BaseAdInfo adInfo, String appName, String result,
                                    long timeStart, String typeName) {
        Context context = AppContext.getAppContext();
        // adInfo must be non-null; its numeric id becomes a string, appName fills the dt slot and
        // typeName the dp slot.
        Action action = buildAction(pkg, adInfo.getFirstAssetUrl(), timeStart, context, appName, result,
                String.valueOf(adInfo.getId()), typeName);
        trackAction(StringDecoder.decode(new byte[]{}, 253), action);
    }

    public static void trackEvent(String info, String type, String result,
                                  long timeStart, String typeName) {
        Context context = AppContext.getAppContext();
        // No ad here, so url and id are empty strings; info takes the pkg slot and type the dt
        // slot.
        Action action = buildAction(info, "", timeStart, context, type, result, "", typeName);
        trackAction(StringDecoder.decode(new byte[]{}, 204), action);
    }
}
