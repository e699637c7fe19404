// Stand-in for the ad SDK's reward templates: an ad's template is the one named by its template type.
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
            if (type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    /** The app-store templates show the app's icon. */
    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
