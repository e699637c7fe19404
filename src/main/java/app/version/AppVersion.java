/*
 * Reads the app's version code and name from PackageManager, caches them in static fields, and
 * compares them with values stored in PrefsStore to report whether the version changed.
 * getVersionCode loads both fields on its first successful call, so isVersionChanged and
 * saveVersion call it before reading versionName. saveVersion writes the current values for later
 * comparison.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.device.PrefsStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppVersion {

    /**
     * -1 means not loaded yet; it is also reset to -1 when the package lookup fails, so the next
     * call retries.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    public static long getVersionCode(Context context) {

        if (versionCode == -1) {
            PackageManager manager = context.getPackageManager();
            PackageInfo info;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
                // From API 28, getLongVersionCode returns the full 64-bit code; older releases
                // only have the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static boolean isVersionChanged(Context context) {
        boolean isVersionChanged = false;

        // If either stored key is missing, for example on a first run, the version counts as
        // changed.
        if (PrefsStore.containsKey(
                StringDecoder2.decode(new byte[]{}, 39),
                ""
        ) && PrefsStore.containsKey(
                StringDecoder.decode(new byte[]{}, 116),
                ""
        )) {
            long currentVersionCode = getVersionCode(context);

            long oldVersionCode = PrefsStore.getLong(
                    StringDecoder.decode(new byte[]{}, 179),
                    "",
                    -1
            );
            String oldVersionName = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 167), "", "");
            // versionName was filled by the getVersionCode call above; a difference in either code
            // or name counts as a change.
            if (currentVersionCode != oldVersionCode || !versionName.equals(oldVersionName)) {
                isVersionChanged = true;
            }
        } else {
            isVersionChanged = true;
        }
        return isVersionChanged;
    }

    /**
     * getVersionCode runs first, so versionName holds the current name before it is written.
     */
    public static void saveVersion(Context context) {
        long currentVersionCode = getVersionCode(context);
        PrefsStore.putLong2(
                StringDecoder2.decode(new byte[]{}, 36),
                "",
                currentVersionCode
        );
        PrefsStore.putString2(
                StringDecoder.decode(new byte[]{}, 167),
                "",
                versionName
        );
    }
}
