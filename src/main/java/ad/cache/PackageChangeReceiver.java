/*
 * Handles package-install broadcasts by popping the ad registered for the installed package from
 * PopupAdManager and, if the install came soon enough after that ad's download started, passing it
 * back to be queued as a popup. Because removal comes first, each registered ad is used by at most
 * one broadcast.
 */
package ad.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.common.util.Logger2;
import app.common.util.TimeUtils;
import app.strings.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {
    /**
     * Maximum allowed time gap between download start and installation completion for popup trigger.
     * Popups are only triggered if the app is installed within this time window.
     */
    public static final long MAX_DELAY_MS = TimeUtils.MILLIS_PER_HOUR;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        Uri data = intent.getData();
        if (data == null) return;

        // For data such as "package:com.example.app", the scheme-specific part is
        // "com.example.app".
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Logger2.i(StringDecoder2.decode(new byte[]{}, 182), packageName);

        BaseAdInfo adInfo = PopupAdManager.getInstance().removeAdByPackage(packageName);
        if (adInfo == null) {
            return;
        }

        final long nowMills = System.currentTimeMillis();
        // A download started 90 minutes earlier gives 5,400,000 ms, which is above the 3,600,000
        // ms limit, so no popup is scheduled.
        if (nowMills - adInfo.getDownloadStartTime() > MAX_DELAY_MS) {
            return;
        }

        PopupAdManager.getInstance().scheduleAdPopup(adInfo, nowMills);
    }
}
