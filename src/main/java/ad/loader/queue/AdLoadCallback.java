package ad.loader.queue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import app.core.error.ErrorInfo;

/** The answer to an ad request: the ads loaded, or why none were. */
public interface AdLoadCallback {
    void onAdsLoaded(List<BaseAdInfo> adList);

    void onFailure(ErrorInfo error);
}
