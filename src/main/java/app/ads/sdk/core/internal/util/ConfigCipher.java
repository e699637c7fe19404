package app.ads.sdk.core.internal.util;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Ad settings read by the interstitial video: an ad without a video plays none. */
public class ConfigCipher {
    public static boolean isVideoDisabled(BaseAdInfo adInfo) {
        return adInfo == null || !adInfo.isVideoAd();
    }
}
