package app.net.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

public class ImageOptions {
    public static BitmapFactory.Options cachedOptions;

    public static int dpToPx(Context context, int i) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(((float) i) * displayMetrics.density);
    }

    public static BitmapFactory.Options getDefaultOptions() {
        if (cachedOptions == null) {
            cachedOptions = new BitmapFactory.Options();
            cachedOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= 19) {
                cachedOptions.inSampleSize = 2;
            }
        }
        return cachedOptions;
    }
}
