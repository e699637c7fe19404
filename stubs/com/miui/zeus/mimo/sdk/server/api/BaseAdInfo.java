// Stand-in for the ad SDK's ad data: keeps what it is given.
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {
    private String templateType;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
