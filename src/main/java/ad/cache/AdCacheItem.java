/*
 * Holds one cached ad as a flat record, filled by fromAdInfo from an ad info object, its
 * parameters and a caller-supplied timestamp. The pop and install values are kept as the strings
 * received. They become numbers only when read, through getters that treat them as seconds and
 * fall back to fixed defaults when a value is missing, unparsable or not positive.
 */
package ad.cache;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.common.util.Logger2;
import app.common.util.TimeUtils;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class AdCacheItem {
    /**
     * The cache manager matches entries by this id, so two items with the same id count as the
     * same ad.
     */
    public long id;
    public String packageName;
    //ad upId
    public String upId;
    //ad brand
    public String brand;
    //ad icon url
    public String iconUrl;

    /**
     * Comes from the caller of fromAdInfo, not from the ad data, and sets the item's place in the
     * stored list, which is sorted ascending on it.
     */
    public long timestamp;

    public String deeplink;
    //validation information
    public String validationInfo;

    public String downloadActivityClassName;

    /**
     * These values stay as raw strings; the parsing getters below turn the numeric ones into
     * milliseconds or a scene type.
     */
    public String popStyle;
    public String popExposedTime;
    public String popExposedIntervalTime;
    public String installCacheTime;
    public String popScene;

    public void setDownloadActivityClassName(String downloadActivityClassName) {
        this.downloadActivityClassName = downloadActivityClassName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public String getDownloadActivityClassName() {
        return downloadActivityClassName;
    }

    public String getBrand() {
        return brand;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    public String getPopStyle() {
        return popStyle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    /**
     * Reads installCacheTime as seconds and returns milliseconds, so "3600" gives 3,600,000. An
     * empty value, an unparsable one (including one out of long range) or a parsed 0 or negative
     * number leaves ret not positive and falls through to a default of one day.
     */
    public long getInstallCacheTimeMillis() {
        long ret = -1;
        if (!TextUtils.isEmpty(installCacheTime)) {
            try {
                ret = Long.parseLong(installCacheTime) * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception e) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 28), e.getMessage());
            }
            if (ret > 0) {
                return ret;
            }
        }

        return TimeUtils.MILLIS_PER_DAY;
    }

    /**
     * Empty, unparsable and out-of-range text all give 0, so only "1" yields 1, while "2", "-1" or
     * "abc" give 0.
     */
    public int getPopSceneType() {
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }

        // Starts at -1 so a parse failure lands in the range check below and becomes 0.
        int ret = -1;
        try {
            ret = Integer.parseInt(popScene);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 126), e.getMessage());
        }

        // only 0 and 1 are valid scene types
        if (ret < 0 || ret > 1) {
            return 0;
        }
        return ret;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Follows the same seconds-to-milliseconds rule with a 5 second default: "8" gives 8,000,
     * while "", "x" or "0" give 5,000.
     */
    public long getPopExposedTimeMillis() {
        long ret = -1;
        if (!TextUtils.isEmpty(popExposedTime)) {
            try {
                ret = Long.parseLong(popExposedTime) * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception e) {
                Logger2.e(TextDecoder.decode(new byte[]{}, 96), e.getMessage());
            }
            if (ret > 0) {
                return ret;
            }
        }

        return 5 * TimeUtils.MILLIS_PER_SECOND;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUpId() {
        return upId;
    }

    /**
     * Follows the same rule again with a 15 second default: "30" gives 30,000, and a missing or
     * non-positive value gives 15,000.
     */
    public long getPopExposedIntervalTimeMillis() {
        long ret = -1;
        if (!TextUtils.isEmpty(popExposedIntervalTime)) {
            try {
                ret = Long.parseLong(popExposedIntervalTime) * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception e) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 166), e.getMessage());
            }
            if (ret > 0) {
                return ret;
            }
        }

        return 15 * TimeUtils.MILLIS_PER_SECOND;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    /**
     * Returns null when the ad info or its parameters object is null, so callers must check before
     * caching. Otherwise the top-level fields come from the ad info and the pop and install
     * strings from its parameters.
     */
    public static AdCacheItem fromAdInfo(BaseAdInfo adInfo, long timestamp) {

        AdCacheItem ret = null;

        if (adInfo == null) {
            return null;
        }

        BaseAdInfo.Parameters adParams = adInfo.getParameters();
        if (adParams == null) {
            return null;
        }

        ret = new AdCacheItem();
        ret.setId(adInfo.getId());
        ret.setPackageName(adInfo.getPackageName());
        ret.setTimestamp(timestamp);
        ret.setBrand(adInfo.getBrand());
        ret.setIconUrl(adInfo.getIconUrl());
        ret.setDeeplink(adInfo.getDeeplink());
        ret.setValidationInfo(adInfo.getValidationInfo());
        ret.setUpId(adInfo.getUpId());
        ret.setDownloadActivityClassName(adInfo.getDownloadStartActivityClassName());

        ret.setPopStyle(adParams.popStyle);
        ret.setPopExposedTime(adParams.popExposedTime);
        ret.setPopExposedIntervalTime(adParams.popExposedIntervalTime);
        ret.setInstallCacheTime(adParams.installCacheTime);
        ret.setPopScene(adParams.popScene);

        return ret;
    }
}
