/*
 * Finds the Activity hosting a view by walking up its parent chain, and tests whether an Activity
 * is null, finishing or destroyed.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class ActivityUtils {

    public static Activity getActivity(View view) {
        // The walk stops at the first view whose own context is an Activity. A wrapped context is
        // not unwrapped, so the walk moves on to the parent, and a non-View parent ends it with
        // null.
        while (view != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return null;
            } else {
                view = (View) parent;
            }
        }
        return null;
    }

    public static boolean isActivityDead(Activity context) {
        return context == null || context.isFinishing() || context.isDestroyed();
    }

}
