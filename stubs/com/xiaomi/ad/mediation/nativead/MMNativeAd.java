// Stand-in for the ad mediation SDK's native ad, the base of its network adapters: it records what the adapter
// reports in the log (tag "Mediation").
package com.xiaomi.ad.mediation.nativead;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class MMNativeAd {
    protected final AdInternalConfig adConfig;

    public MMNativeAd(Context context, AdInternalConfig adConfig) {
        this.adConfig = adConfig;
    }

    protected void notifyAdShown() {
        Log.i("Mediation", "native shown " + adConfig.placementId);
    }

    protected void notifyAdClicked() {
        Log.i("Mediation", "native clicked " + adConfig.placementId);
    }

    protected void trackInteraction(String event) {
        Log.i("Mediation", "native " + event + " " + adConfig.placementId);
    }
}
