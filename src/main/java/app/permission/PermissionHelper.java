/*
 * Keeps one shared helper that stores a granted flag in the app's private preferences.
 * requestPermission reads that flag to choose between opening PermissionActivity and answering the
 * callback at once.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gameapp.PermissionActivity;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.lang.ref.WeakReference;

public class PermissionHelper {
    public static PermissionHelper instance;
    /**
     * Holds the application context weakly; every method checks get() and skips its work, or
     * reports not granted, once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    public PermissionCallback callback;

    public PermissionHelper(Context context) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Created lazily from the first caller's context; later calls return that same instance and
     * ignore their argument.
     */
    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Activity activity, int permissionIndex, PermissionCallback callback) {
        if (!PermissionHelper.getInstance(activity).isGranted()) {
            // The callback is kept on the shared instance rather than in the intent, so a second
            // request made before completion replaces the first callback.
            PermissionHelper.getInstance(activity).callback = callback;

            Intent launchIntent = new Intent(activity, PermissionActivity.class);
            launchIntent.putExtra(StringDecoder2.decode(new byte[]{}, 137), permissionIndex);
            activity.startActivity(launchIntent);
        } else {
            callback.onAlreadyGranted();
        }
    }

    /**
     * 记录已授权
     */
    public void markGranted() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get()
                    .getSharedPreferences(ByteDecoderOne.decode(new byte[]{}, 249), Context.MODE_PRIVATE)
                    .edit();
            editor.putBoolean(ByteDecoderOne.decode(new byte[]{}, 243), true);
            // commit() writes synchronously, so a following isGranted call sees the new value.
            editor.commit();
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public boolean isGranted() {
        if (contextRef.get() != null) {
            return contextRef.get()
                    .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 117), Context.MODE_PRIVATE)
                    .getBoolean(ByteDecoderOne.decode(new byte[]{}, 184), false);
        }

        return false;
    }

    public void clearGranted() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get()
                    .getSharedPreferences(ByteDecoderOne.decode(new byte[]{}, 119), Context.MODE_PRIVATE)
                    .edit();
            editor.putBoolean(ByteDecoderOne.decode(new byte[]{}, 20), false);
            editor.commit();
        }
    }
}
