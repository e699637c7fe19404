/*
 * Presents a BaseAdInfo as NativeAdData by forwarding each getter to the wrapped info. Every
 * getter tolerates a missing info, returning null for objects and 0 for ints. The app developer,
 * name, permission, privacy and version fields are exposed only when the info reports
 * isUseAppElements.
 */
package app.nativead.view;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class NativeAdDataWrapper implements NativeAdData {

    /**
     * Set through setAdInfo after construction; until then every getter returns null or 0.
     */
    public BaseAdInfo adInfo;

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getAdMark() {
        return adInfo != null ? adInfo.getAdMark() : null;
    }

    @Override
    public int getAdStyle() {
        return adInfo != null ? adInfo.getAdStyle() : 0;
    }

    @Override
    public int getAdType() {
        // The ad type comes from the info's target type.
        return adInfo != null ? adInfo.getTargetType() : 0;
    }

    @Override
    public String getAppDeveloper() {
        // App fields stay null unless the ad opts into app elements, so callers see null even when
        // the info holds values.
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppDeveloper() : null;
    }

    @Override
    public String getAppName() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppName() : null;
    }

    @Override
    public String getAppPermission() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppPermission() : null;
    }

    @Override
    public String getAppPrivacy() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppPrivacy() : null;
    }

    @Override
    public String getAppVersion() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppVersion() : null;
    }

    @Override
    public String getButtonText() {
        return adInfo != null ? adInfo.getButtonName() : null;
    }

    @Override
    public String getDesc() {
        return adInfo != null ? adInfo.getSummary() : null;
    }

    @Override
    public String getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : null;
    }

    @Override
    public List<String> getImageList() {
        return adInfo != null ? adInfo.getImageList() : null;
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : null;
    }

    @Override
    public String getVideoUrl() {
        return adInfo != null ? adInfo.getVideoUrl() : null;
    }
}
