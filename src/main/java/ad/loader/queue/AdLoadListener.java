/*
 * Callback contract that receives either the parsed ad list or an error for one request.
 */
package ad.loader.queue;

import app.core.error.ErrorInfo;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public interface AdLoadListener {

    void onAdsLoaded(List<BaseAdInfo> ads);

    void onFailure(ErrorInfo error);

}
