// Stand-in for the ad SDK's banner templates: the ad's template type names one (by its lower-case name),
// else the first; every template uses the plain banner layout.
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.jh.ddlydmx.mi.R;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Locale;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        for (BannerAdTemplateType type : values()) {
            if (adInfo != null && type.name().toLowerCase(Locale.ROOT).equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_1;
    }

    public int getLayoutId(boolean useAppElements) {
        return R.layout.mimo_banner_template;
    }

    public boolean isNeedDownloadAppIconResource() {
        return false;
    }

    public int getFiveElementsTextColor() {
        return Color.DKGRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
