/*
 * Tracker that reports an event together with a free-form extra string, and does the work on the
 * shared worker executor.
 */
package app.ads.analytics;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.common.util.ThreadPools;

public class SimpleAdTracker extends AdTracker {
    public SimpleAdTracker(Context c, String track) {
        super(c, track);
    }

    public void reportWithExtra(final AdEvent event, final String extra) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // With no params object, the action carries only the device fields, the event name
                // and the extra. The extra is added as the pass-back value, and only when it is
                // non-empty.
                AdAction action = buildAction(placementId, event, null, extra);
                track(action);
            }
        });
    }
}
