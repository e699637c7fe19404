// Stand-in for the ad mediation SDK's (half-screen) interstitial; the app only releases it.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public void onDestroy() {
    }
}
