// Stand-in for the ad SDK's splash templates: one template, the plain splash layout.
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;

import com.jh.ddlydmx.mi.R;

public enum SplashAdTemplateType {
    TEMPLATE_1;

    public static SplashAdTemplateType typeOf(Activity activity) {
        return TEMPLATE_1;
    }

    public int getLayoutId() {
        return R.layout.mimo_splash_template;
    }
}
