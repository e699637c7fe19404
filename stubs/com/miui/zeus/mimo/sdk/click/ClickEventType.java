// Stand-in for the ad SDK's click-event types: every click area gives the default action.
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT, CLICK_DISABLE, CLICK_NO_AUTO_DOWNLOAD, CLICK_AUTO_DOWNLOAD;

    public static ClickEventType typeOf(ClickAreaType areaType, BaseAdInfo adInfo) {
        return DEFAULT;
    }
}
