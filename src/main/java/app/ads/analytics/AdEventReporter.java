/*
 * Reports ad events for one kind of ad info. reportAsync hands the work to the shared worker
 * executor, which reads the ad's pass-back value, builds an action through the inherited
 * buildAction using the placementId field, adds the ad's monitor URLs for that event and passes it
 * to track. report makes the same call with no params object, so no size, position, duration or
 * sequence fields are added.
 */
package app.ads.analytics;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.common.util.ThreadPools;

import java.util.List;

public class AdEventReporter<T extends BaseAdInfo> extends AdTracker {

    public AdEventReporter(Context context, String track) {
        super(context, track);
    }

    /**
     * Returns at once while the work runs later on a worker thread. A null adInfo is allowed: it
     * drops the pass-back value and the monitor URLs.
     */
    public void reportAsync(final AdEvent adEvent, final T adInfo,
                            final AdEventParams eventParams) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String adPassBack = null;
                if (adInfo != null) {
                    adPassBack = adInfo.getAdPassBack();
                }
                AdAction action = buildAction(placementId, adEvent, eventParams, adPassBack);
                addMonitorUrls(action, adEvent, adInfo);
                track(action);
            }
        });
    }

    public void report(AdEvent adEvent, T adInfo) {
        reportAsync(adEvent, adInfo, null);
    }

    /**
     * Picks the ad's URL list that matches the event: click, view, video start, video pause and
     * video finish each map to their own list. Any other event, a null or empty list, or null info
     * adds nothing to the action.
     */
    public void addMonitorUrls(AdAction action, AdEvent e, T info) {
        if (info != null) {
            List<String> urls = null;
            if (e == AdEvent.CLICK) {
                urls = info.getClickMonitorUrls();
            } else if (e == AdEvent.VIEW) {
                urls = info.getViewMonitorUrls();
            } else if (e == AdEvent.VIDEO_START) {
                urls = info.getPlayMonitorUrls();
            } else if (e == AdEvent.VIDEO_PAUSE) {
                urls = info.getStopMonitorUrls();
            } else if (e == AdEvent.VIDEO_FINISH) {
                urls = info.getFinishMonitorUrls();
            }
            if (urls != null && urls.size() > 0) {
                action.addAdMonitor(urls);
            }
        }
    }
}
