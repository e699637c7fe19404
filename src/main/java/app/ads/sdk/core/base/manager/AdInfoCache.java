package app.ads.sdk.core.base.manager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/** The ads handed to the landing page, by ad id. */
public final class AdInfoCache {
    private static final ConcurrentHashMap<Long, BaseAdInfo> ADS = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo adInfo) {
        if (adInfo != null) {
            ADS.put(id, adInfo);
        }
    }

    public static BaseAdInfo get(long id) {
        return ADS.get(id);
    }
}
