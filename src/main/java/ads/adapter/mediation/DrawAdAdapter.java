package ads.adapter.mediation;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class DrawAdAdapter extends MMDrawAd implements TTDrawFeedAd.DrawVideoListener, TTNativeAd.AdInteractionListener {

    public DrawAdAdapter(Context context, AdInternalConfig adConfig) {
        super(context, adConfig);
    }

    public void bindDrawAd(TTDrawFeedAd drawFeedAd) {

    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdRegisterViewClicked();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        notifyAdRegisterCreativeViewClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        notifyAdShow();
    }

    @Override
    public void onClick() {
        notifyAdSelfViewClick();
    }

    @Override
    public void onClickRetry() {
        notifyAdClickRetry();
    }
}
