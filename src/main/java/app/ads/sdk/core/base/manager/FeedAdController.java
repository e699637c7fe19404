package app.ads.sdk.core.base.manager;

import android.os.Handler;
import android.os.Looper;

/** A repeating timer on the main thread: runs a task after a delay, then every period, until cancelled. */
public class FeedAdController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(long delayMs, final long periodMs, final Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tick == this) {
                    handler.postDelayed(this, periodMs);
                }
            }
        };
        handler.postDelayed(tick, delayMs);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
