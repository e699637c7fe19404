package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Runtime permissions; the answer to a request comes to the activity with request code 1. */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 1;

    private PermissionHelper() {
    }

    public static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
