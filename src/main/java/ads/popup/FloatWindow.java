/*
 * Shows a view as an extra application window over its host activity, centred horizontally near
 * the bottom of the screen, and optionally removes it after a delay. show() resolves the activity
 * from the view and adds the window through that activity's WindowManager. hide() removes it the
 * same way. The attached flag keeps adding and removing in pairs, and the timer started by show()
 * calls hide() on the main looper.
 */
package ads.popup;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.common.util.ActivityUtils;
import app.common.util.AppContext;
import app.common.util.Logger2;
import app.device.identity.DeviceInfo;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class FloatWindow {

    public long durationMs;

    public View contentView;

    public WindowManager windowManager;

    /**
     * Set only after addView succeeds and cleared only after removeView succeeds, so a failed call
     * leaves the flag as it was and the next show() or hide() retries.
     */
    public boolean attached;

    /**
     * Built once per instance when it is constructed. show() writes into this same object, so size
     * and offset changes persist between calls.
     */
    public final WindowManager.LayoutParams layoutParams = buildLayoutParams();

    /**
     * With BOTTOM gravity, y is measured up from the bottom edge, so the window sits 30 dp above
     * it.
     */
    public int offsetY = DeviceInfo.dpToPx(AppContext.getApplication(), 30.0F);

    public static FloatWindow create(View contentView, long durationMs) {
        FloatWindow fw = new FloatWindow();
        fw.contentView = contentView;
        fw.durationMs = durationMs;
        return fw;
    }

    /**
     * The service is looked up from the first activity seen and cached. Later calls reuse it even
     * if the view has moved to another activity.
     */
    public final WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager)activity.getSystemService(StringDecoder.decode(new byte[]{}, 55));
        }
        return windowManager;
    }

    public void show() {
        if (contentView == null) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 156));
            return;
        }

        Activity activity = ActivityUtils.getActivity(contentView);
        if (activity == null || ActivityUtils.isActivityDead(activity)) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 238));
            return;
        }

        WindowManager wm = getWindowManager(activity);
        if (wm == null) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 31));
            return;
        }

        if (!attached) {
            try {
                // The view's own layout size, if it has one, replaces the WRAP_CONTENT defaults. A
                // view with no layout params keeps wrapping its content.
                ViewGroup.LayoutParams viewLayoutParams = contentView.getLayoutParams();
                if (viewLayoutParams != null) {
                    layoutParams.width = viewLayoutParams.width;
                    layoutParams.height = viewLayoutParams.height;
                }

                layoutParams.y = offsetY;
                wm.addView(contentView, layoutParams);

                attached = true;
            } catch (Exception e) {
                Logger2.e(StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 200), e);
            }
        }

        // Remove the window again after the given duration
        if (durationMs > 0L) {
            // The timer is scheduled on every show() call, even when the window was already
            // attached, so repeated calls queue several hide() calls. A duration of zero or less
            // leaves the window up until hide() is called.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hide();
                }
            }, durationMs);
        }
    }

    public WindowManager.LayoutParams buildLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal: the window takes no key focus and lets touches
        // outside it reach the windows behind. FLAG_ALT_FOCUSABLE_IM reverses how this window
        // relates to the input method.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return lp;
    }

    /**
     * Returns quietly when no view is set, the host activity is gone or no WindowManager is found.
     * Nothing is removed then, and attached stays as it was.
     */
    public void hide() {
        if (contentView == null) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 2));
            return;
        }

        Activity activity = ActivityUtils.getActivity(contentView);
        if (activity == null || ActivityUtils.isActivityDead(activity)) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 85));
            return;
        }

        WindowManager wm = getWindowManager(activity);
        if (wm == null) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 40));
            return;
        }

        if (attached) {
            try {
                wm.removeView(contentView);
                attached = false;
            } catch (Exception e) {
                Logger2.e(StringDecoder2.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 146), e);
            }
        }
    }
}
