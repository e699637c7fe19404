package ads.adapter.mediation;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends MMNativeAd implements TTNativeAd.AdInteractionListener {

    public TTNativeAd nativeAd;
    public List<MMAdImage> images;

    public NativeAdAdapter(TTNativeAd nativeAd, Context adContext, AdInternalConfig adConfig) {
        super(adContext, adConfig);
        this.nativeAd = nativeAd;
        TTImage icon = this.nativeAd.getIcon();
        if (icon != null) {
            new MMAdImage(icon.getImageUrl(), icon.getWidth(), icon.getHeight());
        }
        List<TTImage> imageList = this.nativeAd.getImageList();
        images = new ArrayList<>();
        if (imageList != null) {
            for (TTImage image : imageList) {
                MMAdImage mmAdImage;
                mmAdImage = new MMAdImage(image.getImageUrl(), image.getWidth(), image.getHeight());
                images.add(mmAdImage);
            }
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        onAdClicked(view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        notifyAdShown();
        trackInteraction("VIEW");
    }
}
