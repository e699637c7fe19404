// Stand-in for the ad SDK's interstitial templates: an ad's template is the one named by its template type.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_CD, TEMPLATE_CD_HORIZONTAL, TEMPLATE_DEFAULT_CD, TEMPLATE_DEFAULT_CD_HORIZONTAL, TEMPLATE_GH,
    TEMPLATE_DEFAULT_GH;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    /** Every template shows the app's icon. */
    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
