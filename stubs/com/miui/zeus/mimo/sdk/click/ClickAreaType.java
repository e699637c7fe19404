// Stand-in for the ad SDK's click-area types: each type is tagged by its lower-case name.
package com.miui.zeus.mimo.sdk.click;

import java.util.Locale;

public enum ClickAreaType {
    TYPE_ADMARK, TYPE_BRAND, TYPE_BUTTON, TYPE_COUNTDOWN, TYPE_FORWARD, TYPE_ICON, TYPE_OTHER, TYPE_PICTURE,
    TYPE_SUMMARY, TYPE_VIDEO;

    public String getTag() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getDescribe() {
        return getTag();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.getTag().equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
