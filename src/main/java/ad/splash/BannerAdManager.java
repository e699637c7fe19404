/*
 * Loads and shows banner ads from the mediation SDK, one per AdRequest. loadBanner builds a
 * bottom-centered FrameLayout, hands it to the listener, sizes the banner from adWidth and starts
 * a load. Its callback shows the first returned ad through showAdBanner, whose callbacks drive the
 * request's lifecycle. Banners and containers are kept in SparseArrays keyed by request id, and
 * loadedAds holds requests passed to storeAd. adWidth is 0 until initWidth sets it, so that call
 * comes before loading.
 */
package ad.splash;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.core.AdListener;
import ad.core.AdRequest;
import app.core2.AdSdkManager;
import app.device.DeviceUtils;
import app.device.IntPair;
import app.device.LogUtils;
import app.device.UiHandler;
import app.toast.DensityUtil;
import app.toast.ViewUtil;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.List;

public class BannerAdManager {
    /**
     * Banner objects keyed by request id, added once load has been called; storeAd, clearBanners
     * and removeBanner take entries out.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Containers keyed by request id; each removal path also detaches the view from its parent.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Requests recorded by storeAd; onAdShow empties this map after each shown ad.
     */
    public SparseArray<AdRequest> loadedAds = new SparseArray<>();
    public int adWidth;// 广告宽度
    /**
     * Wait in milliseconds used by loadBannerDelayed before it calls loadBanner.
     */
    public int delayMillis = 0;

    /**
     * 加载banner
     */
    public void loadBanner(final AdRequest request, final AdListener listener) {
        // With no activity nothing is built: the request gets a report and the method returns
        // before any banner or container exists.
        final Activity activity = listener.getActivity();
        if(activity == null){
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 47));
            request.report(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 105), "", "");
            return;
        }
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 116), ByteDecoderOne.decode(new byte[]{}, 67));
        MMAdConfig adConfig = new MMAdConfig();
        // The container reaches the listener before the load starts, and the SDK renders into it
        // through setBannerContainer.
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        listener.onViewReady(layout, StringDecoder2.decode(new byte[]{}, 84));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        // adWidth goes through DensityUtil.toPx before use, so the view width depends on the
        // activity's density.
        adConfig.viewWidth = DensityUtil.toPx(activity, adWidth);
        // The height keeps a 360:54 ratio with integer division, so a view width of 1080 gives
        // 1080 * 54 / 360 = 162.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(layout);
        adConfig.setBannerActivity(activity);
        final MMAdBanner banner = new MMAdBanner(activity, request.getAdInfo());
        banner.onCreate();
        banner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // A load error is only reported; the banner and container stay in their arrays
                // until cleared or removed.
                String errorMsg = ByteDecoderOne.decode(new byte[]{}, 230) + error.errorCode + ByteDecoderOne.decode(new byte[]{}, 106) + error.externalErrorCode + ByteDecoderOne.decode(new byte[]{}, 16) + error.errorMessage;
                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 112), errorMsg);
                request.report(StringDecoder2.decode(new byte[]{}, 176), "", "" + error.errorCode, StringDecoder2.decode(new byte[]{}, 166) + error.externalErrorCode + ByteDecoderOne.decode(new byte[]{}, 115) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                // onLoaded runs before the state check; only a READY request shows an ad, and only
                // the list's first element.
                request.onLoaded();
                if(request.getState() == AdRequest.READY) {
                    if (adList != null && adList.size() > 0) {
                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 254));
                        showAdBanner(request, adList.get(0));
                    } else {
                        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 201), ByteDecoderOne.decode(new byte[]{}, 34));
                        request.report(ByteDecoderOne.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 143), "", "");
                    }
                }else{
                    request.report(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 48), "", "");
                }
            }
        });
        // Entries are stored after load has been called; a second load with the same id replaces
        // both entries, and the earlier container is not detached here.
        banners.put(request.getId(), banner);
        layouts.put(request.getId(), layout);
    }

    public void storeAd(AdRequest request){
        // Every tracked banner and container is cleared first, this request's included; a null
        // request does nothing else.
        clearBanners();
        if(request != null){
            MMAdBanner adBanner = banners.get(request.getId());
            if(adBanner != null){
                banners.remove(request.getId());
            }
            // The request is recorded and then finished.
            loadedAds.put(request.getId(), request);
            request.onFinished();
        }
    }

    /**
     * Walks only the keys in banners, so a container whose banner entry is already gone stays in
     * layouts.
     */
    public void clearBanners() {
        // iterate backwards: removing an entry shifts the following ones down
        for (int i = banners.size() - 1; i >= 0; i--) {
            int id = banners.keyAt(i);
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewUtil.removeView(layout);
                layouts.remove(id);
            }
        }
    }

    /**
     * 刷新广告控件的宽度
     */
    public boolean initWidth(String... params) {
        // The params are not read and the result is always true; adWidth ends as the smaller of
        // the pair's two values.
        final IntPair size = DeviceUtils.getScreenSize(AdSdkManager.sharedInstance().getApplication());
        adWidth = size.getFirst();

        int screenWidth = size.getSecond();
        if(adWidth > screenWidth) {
            adWidth = screenWidth;
        }
        return true;
    }

    public void loadBannerDelayed(final AdRequest request,final  AdListener listener) {
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 28));
        // The load runs on the UI handler after delayMillis, using the same request and listener.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                loadBanner(request, listener);
            }
        }, delayMillis);
    }

    public void removeBanner(AdRequest request) {
        // Any exception, such as one from a null request, is swallowed, and nothing is reported.
        try {
            int id = request.getId();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewUtil.removeView(layout);
                layouts.remove(id);
            }
            loadedAds.remove(id);
        } catch (Exception e) {
        }

    }

    public void destroyAd(AdRequest request) {
        // Only the request is destroyed; the arrays keep their entries.
        request.destroy();
    }

    public final void showAdBanner(final AdRequest request, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 137), ByteDecoderOne.decode(new byte[]{}, 43));
                request.onFinished();
            }

            @Override
            public void onAdClicked() {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 108), ByteDecoderOne.decode(new byte[]{}, 81));
                request.onClicked();
            }

            @Override
            public void onAdShow() {
                request.onShown();
                // Each stored request with the shown request's id goes through storeAd, which
                // clears every banner and container; the map is then emptied before onShowEnd.
                for(int i = 0; i < loadedAds.size(); ++i) {
                    int id = loadedAds.keyAt(i);
                    AdRequest loads = loadedAds.get(id);
                    if(loads.getId() == request.getId()) {
                        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 48), ByteDecoderOne.decode(new byte[]{}, 101) + id);
                        storeAd(loads);
                    }
                }
                loadedAds.clear();
                request.onShowEnd();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                // A render failure reports the SDK code and message, then finishes the request.
                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 177), ByteDecoderOne.decode(new byte[]{}, 17));
                request.report(ByteDecoderOne.decode(new byte[]{}, 179), "", "" + code, msg);
                request.onFinished();
            }
        });
    }

}
