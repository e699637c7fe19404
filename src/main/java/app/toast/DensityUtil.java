package app.toast;

import android.content.Context;

import app.device.identity.DeviceInfo;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
