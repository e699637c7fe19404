// Stand-in for the ad mediation SDK's draw (feed video) ad, the base of its network adapters: it records what
// the adapter reports in the log (tag "Mediation").
package com.xiaomi.ad.mediation.drawad;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class MMDrawAd {
    protected final AdInternalConfig adConfig;

    public MMDrawAd(Context context, AdInternalConfig adConfig) {
        this.adConfig = adConfig;
    }

    private void report(String event) {
        Log.i("Mediation", "draw " + event + " " + adConfig.placementId);
    }

    protected void notifyAdShow() {
        report("shown");
    }

    protected void notifyAdRegisterViewClicked() {
        report("clicked");
    }

    protected void notifyAdRegisterCreativeViewClicked() {
        report("creative clicked");
    }

    protected void notifyAdSelfViewClick() {
        report("self clicked");
    }

    protected void notifyAdClickRetry() {
        report("retry clicked");
    }
}
