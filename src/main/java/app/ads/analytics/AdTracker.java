/*
 * Base for ad event trackers. It builds an action for an event, fills in device and app fields and
 * the optional event params, then sends the action through the analytics tracker named by
 * trackerId. Subclasses call buildAction and then track, from the shared worker executor. The
 * constructor keeps the application context, not the context it was given.
 */
package app.ads.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.device.identity.DeviceInfo;
import app.net.util.NetworkUtils;

public class AdTracker {
    public Context appContext;
    public Analytics analytics;
    public String trackerId;
    public String placementId;

    public AdTracker(Context context, String trackId) {
        appContext = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        trackerId = trackId;
    }

    /**
     * The placementId argument hides the field of the same name, and callers pass that field. A
     * null or empty placement builds the action from the event name alone; otherwise the placement
     * is included. Fields are added in this order: device fields, then the six params when given,
     * then the event name, then the pass-back value if it is non-empty.
     */
    public AdAction buildAction(String placementId, AdEvent e, AdEventParams params, String adPassBack) {
        AdAction action;
        if (TextUtils.isEmpty(placementId)) {
            action = Actions.newAdAction(e.name());
        } else {
            action = Actions.newAdAction(placementId, e.name());
        }
        addDeviceParams(action);
        if (params != null) {
            action.addParam(app.strings.i1IIi1i1.i1IIi1i1(new byte[]{}, 46), params.adType);
            action.addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 244), params.position);
            action.addParam(app.strings.i1IIi1i1.i1IIi1i1(new byte[]{}, 206), params.height);
            action.addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 157), params.width);
            action.addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 7), params.duration);
            action.addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 1), params.sequence);
        }
        action.addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 182), e.name());
        if (!TextUtils.isEmpty(adPassBack)) {
            action.addParam(app.strings.i1IIi1i1.i1IIi1i1(new byte[]{}, 153), adPassBack);
        }
        return action;
    }

    /**
     * Adds the network state name, package name, app version code, app version name and the
     * current time in milliseconds, all chained onto the same action. The time is taken when the
     * action is built, not when it is tracked.
     */
    public void addDeviceParams(Action action) {
        String pkg = appContext.getPackageName();
        String network = NetworkUtils.getNetStateName(appContext);
        action.addParam(app.strings.i1IIi1i1.i1IIi1i1(new byte[]{}, 205), network)
                .addParam(app.strings.i1IIi1i1.i1IIi1i1(new byte[]{}, 181), pkg)
                .addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 226), DeviceInfo.getCurrentAppVersionCode(appContext))
                .addParam(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 223), DeviceInfo.getAppVersionName(appContext))
                .addParam(app.strings.i1IIi1i1.i1IIi1i1(new byte[]{}, 15), System.currentTimeMillis());
    }

    /**
     * Looks up the tracker by trackerId on every call and records the action under a fixed event
     * key.
     */
    public void track(AdAction action) {
        analytics.getTracker(trackerId).track(app.strings.i1ii11I_2.i1IIi1i1(new byte[]{}, 116), action);
    }
}
