// Stand-in for the ad mediation SDK's request settings: keeps what it is given, including where ads are shown.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation {
        ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL
    }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;
    public boolean supportDeeplink;
    public int sloganColor;
    public int splashAdTimeOut;
    private Activity activity;
    private ViewGroup container;

    /** The activity that a full-screen ad shows over. */
    public Activity getActivity() {
        return activity;
    }

    /** The container that a banner, splash or template ad shows in. */
    public ViewGroup getContainer() {
        return container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }
}
