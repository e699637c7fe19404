// Stand-in for the Pangle ad SDK's draw (feed video) ad and the listener of its own play controls.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTNativeAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
