package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.util.Logger2;
import app.device.identity.DeviceInfo;

/** Opens an ad's deep link, or else launches its app by package name. */
public class LauncherFactory {
    public static LauncherFactory create() {
        return new LauncherFactory();
    }

    /** True when the deep link or the app was opened. */
    public boolean launch(Context context, String deeplink, String packageName) {
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                Logger2.e(LauncherFactory.class.getSimpleName(), deeplink, e);
            }
        }
        return !TextUtils.isEmpty(packageName) && DeviceInfo.launchApp(context, packageName);
    }
}
