package app.ui;

import android.view.View;

/** Click wiring for the template video views. */
public class ResourceCacheManager {
    public static void bindClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        bindClickListener(view, listener);
    }
}
