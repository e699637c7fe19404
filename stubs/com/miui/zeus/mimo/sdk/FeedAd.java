// Stand-in for the ad SDK's feed-ad entry class: it hands load, the ad's view and its registration to the SDK
// internals that the sources hold (ads.feed.video.presenter.FeedAdLoader).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.feed.video.presenter.FeedAdLoader;

public class FeedAd {
    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int code, String message);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private final FeedAdLoader loader = new FeedAdLoader();

    public void load(String upId, FeedLoadListener listener) {
        loader.load(upId, listener);
    }

    public View getAdView() {
        return loader.getAdView();
    }

    public void registerInteraction(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.renderAd(activity, container, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
