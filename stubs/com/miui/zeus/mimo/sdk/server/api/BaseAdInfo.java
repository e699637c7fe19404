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
}
