package app.toast;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {
    private ViewUtil() {
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    public static boolean isValid(Object value) {
        return value != null;
    }
}
