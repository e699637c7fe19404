// Stand-in for the Pangle ad SDK's native ad: its images, and the listener it reports interactions to.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTImage getIcon();

    List<TTImage> getImageList();
}
