/*
 * Polls a view on a handler every 100 ms and fires its listener once the view has stayed at least
 * half visible without a break for 500 ms. Each run either restarts the visibility timer, keeps
 * waiting, or fires once and latches. The caller must post the first run; after that it reposts
 * itself.
 */
package ads.popup;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.common.util.Logger2;
import app.common.util.TimeUtils;
import app.strings.StringDecoder;

public class VisibilityChecker implements Runnable {

    public final int minVisibleMs = TimeUtils.MILLIS_PER_SECOND / 2;

    /**
     * Zero means the view is not currently counted as visible. Otherwise it holds the wall-clock
     * time at which the current visible stretch began.
     */
    public long visibleSince = 0L;

    /**
     * Latches after the listener fires, so later runs return at once and the listener fires at
     * most once.
     */
    public boolean shown = false;

    public Handler handler;

    public OnShowListener listener;

    public View view;

    public VisibilityChecker(Handler handler, View view, OnShowListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.view = view;
    }

    public final void notifyShown() {
        listener.onAdShow();
    }

    public final boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    /**
     * Only height is checked, by comparing the visible rectangle's height with the measured
     * height. For example, with a measured height of 200 and 120 px on screen, 120 >= 200 × 0.5 =
     * 100, so the view counts as visible. Width only has to be positive.
     */
    public final boolean isMostlyVisible(View view, double percent) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (view.getWindowVisibility() != View.VISIBLE || !isAttached(view)) {
                return false;
            }
        }

        Rect r = new Rect();
        if (!view.getGlobalVisibleRect(r)) {
            return false;
        }

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (height <= 0 || width <= 0) {
            return false;
        }

        return (r.bottom - r.top) >= (height * percent);
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        Logger2.i(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 59));
        // A null view resets the timer and does not repost, so polling stops.
        if (view == null) {
            visibleSince = 0L;
            return;
        }

        if (isMostlyVisible(view, 0.5d)) {
            long currTime = System.currentTimeMillis();
            // The timer starts only on the first visible tick, so continuous visibility is
            // measured from that moment.
            if (visibleSince == 0L) {
                visibleSince = currTime;
            }
            // When TimeUtils.isExpired reports that 500 ms have passed, pending runs are removed
            // and the listener is called once. Otherwise the check runs again 100 ms later.
            if (TimeUtils.isExpired(visibleSince, minVisibleMs)) {
                handler.removeCallbacks(this);
                shown = true;
                notifyShown();
            } else {
                handler.postDelayed(this, TimeUtils.MILLIS_PER_SECOND / 10);
            }
        } else {
            // Losing visibility keeps polling but resets the timer, so the 500 ms must start over.
            handler.postDelayed(this, TimeUtils.MILLIS_PER_SECOND / 10);
            visibleSince = 0L;
            shown = false;
        }
    }

    public interface OnShowListener {
        void onAdShow();
    }
}
