// Stand-in for the ad SDK's ad data: keeps what it is given.
package com.miui.zeus.mimo.sdk.server.api;

import java.util.ArrayList;
import java.util.List;

public class BaseAdInfo {
    private long id;
    private String templateType;
    private String adPassBack;
    private String firstAssetUrl;
    private final List<String> viewMonitorUrls = new ArrayList<>();
    private final List<String> clickMonitorUrls = new ArrayList<>();
    private final List<String> playMonitorUrls = new ArrayList<>();
    private final List<String> stopMonitorUrls = new ArrayList<>();
    private final List<String> finishMonitorUrls = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public void setAdPassBack(String adPassBack) {
        this.adPassBack = adPassBack;
    }

    public String getFirstAssetUrl() {
        return firstAssetUrl;
    }

    public void setFirstAssetUrl(String firstAssetUrl) {
        this.firstAssetUrl = firstAssetUrl;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    // adsdk2: media, template and skip settings
    private String videoUrl;
    private String videoLocalPath;
    private String iconLocalPath;
    private String h5Template;
    private List<String> appScreenshotUrls = new ArrayList<>();
    private java.util.Map<String, String> appScreenshotsLocalPath;
    private AdControl adControl;
    private Integer skipMode;
    private boolean rewardAutoSkip;

    /** The ad's display control: how long a picture ad shows, in ms. */
    public static class AdControl {
        public long mDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideoAd() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String path) {
        videoLocalPath = path;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String path) {
        iconLocalPath = path;
    }

    public String getH5Template() {
        return h5Template;
    }

    public List<String> getAppScreenshotUrls() {
        return appScreenshotUrls;
    }

    public void setAppScreenshotsLocalPath(java.util.Map<String, String> paths) {
        appScreenshotsLocalPath = paths;
    }

    public AdControl getAdControl() {
        return adControl;
    }

    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null || adInfo.skipMode == null ? defaultMode : adInfo.skipMode;
    }

    public boolean rewardAutoSkip() {
        return rewardAutoSkip;
    }

    // adsdk1: texts, links, app data, banner refresh, click and install-popup settings
    private String upId;
    private String assetImageUrl;
    private String imgLocalPath;
    private String title;
    private String summary;
    private String brand;
    private String adMark;
    private String bannerText;
    private String buttonName;
    private String iconUrl;
    private String templateAppName;
    private String appName;
    private String appDeveloper;
    private String appVersion;
    private String appPrivacy;
    private String appPermission;
    private String packageName;
    private String deeplink;
    private String landingPageUrl;
    private String actionUrl;
    private String floatCardData;
    private String jumpTargetType;
    private String validationInfo;
    private String downloadStartActivityClassName;
    private String dspWeight;
    private boolean appDownloadAd;
    private boolean aa;
    private boolean useAppElements;
    private boolean popupActivate;
    private long refreshInterval;
    private int circulationMaxTime;
    private long downloadStartTime;
    private Parameters parameters;
    private transient Object clickEventType;

    /** The install-activate popup settings that come with an app-download ad. */
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getAssetImageUrl() {
        return assetImageUrl;
    }

    public void setAssetImageUrl(String url) {
        assetImageUrl = url;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String path) {
        imgLocalPath = path;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAdMark() {
        return adMark;
    }

    public CharSequence getAdMarkSpannable() {
        return adMark == null ? "" : new android.text.SpannableString(adMark);
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTemplateAppName() {
        return templateAppName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String url) {
        landingPageUrl = url;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String url) {
        actionUrl = url;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public boolean isAppDownloadAd() {
        return appDownloadAd;
    }

    public void setAppDownloadAd(boolean appDownloadAd) {
        this.appDownloadAd = appDownloadAd;
    }

    public boolean isAA() {
        return aa;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public boolean isPopupActivate() {
        return popupActivate;
    }

    public void setPopupActivate(boolean popupActivate) {
        this.popupActivate = popupActivate;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /** The DSP weights as sent, a JSON array (null when absent or unreadable). */
    public org.json.JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new org.json.JSONArray(dspWeight);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long time) {
        downloadStartTime = time;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    /** Keeps the name of the activity the ad is shown in (the install popup waits for it). */
    public void setLaunchActivity(android.app.Activity activity) {
        downloadStartActivityClassName = activity == null ? null : activity.getClass().getName();
    }

    public Object getClickEventType() {
        return clickEventType;
    }

    public void setClickEventType(Object type) {
        clickEventType = type;
    }

    /** Skip shows once the ad has played minShowTime ms (or to its end when shorter). */
    public boolean isShowSkipButton(long currentTime, long totalTime, long minShowTime, long minTotalTime,
                                    boolean forceShow) {
        return forceShow || (totalTime >= minTotalTime && currentTime >= Math.min(minShowTime, totalTime));
    }

    /** A copy made through the ad's JSON form. */
    public BaseAdInfo cloneByJson() {
        com.google.gson.Gson gson = com.miui.zeus.mimo.sdk.utils.GsonHolder.b();
        return gson.fromJson(gson.toJson(this), getClass());
    }

    // adsdk2: native-ad data
    private int adStyle;
    private int targetType;
    private List<String> imageList = new ArrayList<>();

    public int getAdStyle() {
        return adStyle;
    }

    public int getTargetType() {
        return targetType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /** Whether the skip button shows: forced, or once minShowSeconds of the video (times in ms) have played. */
    public boolean isShowSkipButton(long currentTime, long totalTime, long minShowSeconds, boolean forceShow) {
        return forceShow || currentTime / 1000 >= minShowSeconds;
    }
}
