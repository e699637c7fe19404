// Stand-in for the ad SDK's newer interstitial UI: the placeholder of InterstitialUIController; it keeps the video
// frame it is given.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    public Bitmap videoFrame;

    public void a(Bitmap frame) {
        videoFrame = frame;
    }
}
