package com.adconfig;

import android.text.TextUtils;

import app.config.AdConfig;

/** The ad switches of the asset config: which ad types exist and from which level an ad position opens. */
public final class AdConfigBridge {
    private AdConfigBridge() {
    }

    public static boolean isAdTypeExist(String type) {
        return !TextUtils.isEmpty(AdConfig.getInstance().getConfigValue(type, ""));
    }

    public static boolean isAdBeOpenInLevel(String position, int level) {
        try {
            return level >= Integer.parseInt(AdConfig.getInstance().getConfigValue(position, ""));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
