package celb.work;

import java.util.HashMap;
import java.util.Map;

import app.sdk.facade.GameSdkFacade;
import celb.work.Adpos.AdTypeImpl;

/** The game template's ad manager: shows ads by position through the app's ad facade. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Sku defaultSku;

    /** An ad SKU: the ad kinds it shows. */
    public static class Sku {
        private final Map<ADType, AdTypeImpl> impls = new HashMap<>();

        public AdTypeImpl getAdTypeImpl(ADType type) {
            return impls.get(type);
        }
    }

    public static AdManager instance() {
        return INSTANCE;
    }

    /** The SKU in use; null while none is set (this app sets none). */
    public Sku getDefaultSKU() {
        return defaultSku;
    }

    public void showPosAds(String position, String tag) {
        GameSdkFacade.getInstance().openAd(position);
    }

    public boolean isVideoReady(String position) {
        return GameSdkFacade.getInstance().isAdReady(position);
    }
}
