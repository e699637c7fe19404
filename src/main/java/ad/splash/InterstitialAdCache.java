/*
 * Keeps loaded interstitial ads by slot id so they can be released.
 */
package ad.splash;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.core.AdRequest;

public class InterstitialAdCache {

    public SparseArray<MMInterstitialAd> ads = new SparseArray<>();

    /**
     * A missing slot makes onDestroy throw on null, which the empty catch silently ignores.
     */
    public void releaseAd(final AdRequest request) {
        try {
            int slotId = request.getSlotId();
            MMInterstitialAd ad = ads.get(slotId);
            ads.remove(slotId);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true regardless of arguments.
     */
    public boolean hasPermissions(String... permissions) {
        return true;
    }
}
