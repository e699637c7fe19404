/*
 * Tracks native ad data holders and the views that display them, both keyed by request id in two
 * sparse arrays. dispatchNativeAd looks up the ad source, picks a view class from the request's
 * kind (and, for one kind, from its type and subtype), then show attaches a close listener, stores
 * the view under the request id and shows it. Closing by placement or by id calls release on the
 * stored view, while the close listener removes the view and data entries once the view reports
 * closing. A splash popup is kept in its own field, and the put and get helpers ignore negative
 * ids.
 */
package app.nativead;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import sdk.ads.platform.core.AdContainerManager;
import ad.core.AdListener;
import ad.core.AdRequest;
import ads.banner.AdContainer;
import ads.banner.NativeAdHolder;
import ads.banner.card.CloseListener;
import ads.banner.card.OverlayCallbacks;
import app.ad.nativemsg.view.AdOverlayView;
import app.ad.nativemsg.view.AdPopupView;
import app.ad.nativemsg.view.BannerAdView;
import app.ad.nativemsg.view.BannerLayout;
import app.ad.nativemsg.view.NativeAdView;
import app.ad.nativemsg.view.NativeMsgView;
import app.ad.nativemsg.view.feed.FeedAdController;
import app.core2.AdSdkManager;
import app.device.LogUtils;

public class NativeAdManager {

    /**
     * Decoded once per instance and used as the log tag for dispatch and removal messages.
     */
    public String TAG = StringDecoder.ByteDecoderOne(new byte[]{}, 43);
    /**
     * Holders keyed by request id; putNativeData never overwrites, so the first holder stored for
     * an id stays until removeNativeData clears it.
     */
    private SparseArray<NativeAdHolder> nativeDataArray = new SparseArray<>();
    /**
     * Views keyed by request id, filled by show and consulted by the close, click and lookup
     * methods.
     */
    private SparseArray<OverlayCallbacks> nativeViewArray = new SparseArray<>();
    /**
     * Only one splash is held at a time; showNatSplash releases the previous one before replacing
     * it.
     */
    private AdPopupView nativeSplashView;

    /**
     * Compares the ad type against four decoded strings; an unmatched type returns null, which
     * dispatchNativeAd turns into an error and a false result.
     */
    private OverlayCallbacks getMsgViewByOpentype(Context context, AdRequest adRequest, AdContainer adHolder) {
        String adType = adRequest.getAdType();
        int subType = adRequest.getSubType();
        OverlayCallbacks baseView;
        if (adType.equals(StringDecoder.ByteDecoderOne(new byte[]{}, 46))) {
            baseView = new FeedAdController(context, adHolder);
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 108))) {
            baseView = new BannerAdView(context, adHolder);
        } else if (adType.equals(StringDecoder.ByteDecoderOne(new byte[]{}, 172))) {
            // Subtype 5 and any subtype outside 6 to 8 give NativeAdView; for example, 7 gives
            // NativeMsgView and 9 gives NativeAdView.
            if (subType == 5) {
                baseView = new NativeAdView(context, adHolder);
            } else if (subType > 5 && subType < 9) {
                baseView = new NativeMsgView(context, adHolder);
            } else baseView = new NativeAdView(context, adHolder);
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 128))) {
            // Every subtype, including 16 to 18, yields AdOverlayView.
            switch (subType) {
                case 16:
                case 17:
                case 18:
                    baseView = new AdOverlayView(context, adHolder);
                    break;
                default:
                    baseView = new AdOverlayView(context, adHolder);

            }
        } else {
            baseView = null;
        }
        return baseView;
    }

    /**
     * Registers the view before showing it so that close, click and lookup calls can find it by
     * id. The close listener clears both array entries for a normal id, but for id -1 it clears
     * nativeSplashView instead, because the arrays never store negative ids.
     */
    private void show(final AdRequest adRequest, AdListener listener, final OverlayCallbacks baseNativeView) {
        baseNativeView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (adRequest.getId() != -1) {
                    removeBaseNativeView(adRequest.getId());
                    removeNativeData(adRequest.getId());
                } else
                    nativeSplashView = null;
            }
        });
        //将原生广告显示view放入到集合
        putBaseNativeView(adRequest.getId(), baseNativeView);
        // Without a caller listener, the ad manager builds one for this request.
        if (listener != null)
            baseNativeView.show(listener);
        else baseNativeView.show(AdContainerManager.getAdManager().createAdListener(adRequest));
    }

    /**
     * Copies the incoming request's state onto the stored request and releases the view with the
     * same id. It returns true only when both exist; if the stored request is missing, the view is
     * not released.
     */
    public boolean closeEmbeddedAd(AdRequest request) {
        AdRequest r = AdContainerManager.getAdManager().getAdInfoById(request.getId());
        if (r != null) {
            r.syncFrom(request);
            OverlayCallbacks bannerAdView = nativeViewArray.get(request.getId());
            if (bannerAdView != null) {
                bannerAdView.release();
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭原生广告
     */
    public void closeNativeAD(String placement) {
        // Exceptions raised during the scan are logged and not rethrown.
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                NativeAdHolder nativeAdHolder = nativeDataArray.valueAt(i);
                AdRequest adRequest = nativeAdHolder.getRequest();
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{},129), StringDecoder2.decode(new byte[]{},170) + adRequest.getPlacement());
                // TextUtils.equals treats two nulls as equal, so a null placement matches holders
                // whose placement is null. A match without a shown view does not stop the loop;
                // the scan ends at the first match that has a view.
                if (TextUtils.equals(adRequest.getPlacement(), placement)) {
                    OverlayCallbacks nativeView = nativeViewArray.get(adRequest.getId());
                    if (nativeView != null) {
                        LogUtils.logInfo(StringDecoder.ByteDecoderOne(new byte[]{},11), StringDecoder.ByteDecoderOne(new byte[]{},69) + adRequest.getId());
                        closeNativeAdById(adRequest.getId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logError(StringDecoder2.decode(new byte[]{},16), StringDecoder2.decode(new byte[]{},172), e);
        }
    }

    /**
     * Only calls release; the array entries are removed later by the close listener set in show.
     * Negative ids find nothing.
     */
    public void closeNativeAdById(int adId) {
        final OverlayCallbacks baseNativeView = getBaseNativeViewById(adId);
        if (baseNativeView != null) {
            baseNativeView.release();
        }
    }

    /**
     * Returns false when no ad source exists, when the kind is unknown, or when the chosen factory
     * gives no view. The last two cases also set an error on the request and drop its stored data.
     */
    public boolean dispatchNativeAd(AdRequest adRequest, AdListener adListener) {
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{},17) + adRequest.getId());

        OverlayCallbacks baseNativeView;
        String adKind = adRequest.getAdKind();
        NativeAdHolder adSource = AdContainerManager.getAdManager().getAdSource(adRequest);

        Application context = AdSdkManager.sharedInstance().getApplication();
        AdContainer adHolder = (AdContainer) adSource;
        String sourceName = adRequest.getSourceName();
        if (adSource == null) {
            LogUtils.logWarn(TAG, StringDecoder.ByteDecoderOne(new byte[]{},161));
            return false;
        }
        // The first kind delegates to getMsgViewByOpentype, the second gives a popup, and the
        // third gives a banner after adjusting extras.
        if (adKind.equals(StringDecoder.ByteDecoderOne(new byte[]{},236))) {
            baseNativeView = getMsgViewByOpentype(context, adRequest, adHolder);
        } else if (adKind.equals(StringDecoder2.decode(new byte[]{},201))) {
            baseNativeView = new AdPopupView(context, adHolder);
        } else if (adKind.equals(StringDecoder2.decode(new byte[]{},248))) {
            baseNativeView = new BannerAdView(context, adHolder);
            // Copies one extra into another key and sets a second key to a fixed decoded value
            // before the banner is shown.
            adRequest.setExtra(StringDecoder.ByteDecoderOne(new byte[]{},140), adRequest.getExtra(StringDecoder.ByteDecoderOne(new byte[]{},46)));
            adRequest.setExtra(StringDecoder2.decode(new byte[]{},117), StringDecoder2.decode(new byte[]{},247));
        } else {
            adRequest.setError(StringDecoder.ByteDecoderOne(new byte[]{},33), StringDecoder2.decode(new byte[]{},83) + sourceName);
            LogUtils.logWarn(TAG, StringDecoder.ByteDecoderOne(new byte[]{},75) + sourceName);
            removeNativeData(adRequest.getId());
            return false;
        }
        if (baseNativeView == null) {
            adRequest.setError(StringDecoder2.decode(new byte[]{},97), StringDecoder.ByteDecoderOne(new byte[]{},75));
            LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{},236));
            removeNativeData(adRequest.getId());
            return false;
        }
        show(adRequest, adListener, baseNativeView);

        return true;
    }

    /**
     * Only event 1 is handled, by forwarding a click to the view for adId; other events and ids
     * with no view do nothing.
     */
    public void eventCallBack(int adId, int event, Object msg) {
        OverlayCallbacks baseView = nativeViewArray.get(adId);
        switch (event) {
            case 1:
                if (baseView != null) baseView.onClick();
                break;
        }
    }

    /**
     * Negative ids return null without consulting the array, which matches putBaseNativeView
     * ignoring them.
     */
    public OverlayCallbacks getBaseNativeViewById(int adId) {
        if (adId >= 0)
            return nativeViewArray.get(adId);
        else return null;
    }

    public Object getNativeDataById(int id) {
        if (id >= 0)
            return nativeDataArray.get(id);
        else return null;
    }

    /**
     * Shows the holder in a BannerLayout using the holder's own request; any Throwable from
     * building or showing is printed and yields false.
     */
    public boolean openEmbeddedAd(NativeAdHolder holder, AdListener listener) {
        try {
            show(holder.getRequest(), listener, new BannerLayout(AdSdkManager.sharedInstance().getApplication(), (AdContainer) holder));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Negative ids, such as -1, are never stored.
     */
    public void putBaseNativeView(int adId, OverlayCallbacks nativeAD) {
        if (adId >= 0) {
            nativeViewArray.put(adId, nativeAD);
        }
    }

    /**
     * Later calls for an id that already has a holder are ignored. A non-null value that is not a
     * NativeAdHolder fails the cast.
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0) {
            Object o = nativeDataArray.get(id);
            if (o == null)
                nativeDataArray.put(id, (NativeAdHolder) data);
        }
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            nativeViewArray.remove(adId);
        }
    }

    /**
     * Unlike the other helpers it has no sign check, but a missing or negative id only logs a
     * miss. For an existing entry it logs the size before and after removal.
     */
    public void removeNativeData(int id) {
        LogUtils.logDebug(TAG, StringDecoder.ByteDecoderOne(new byte[]{},246));
        if (nativeDataArray.get(id) != null) {
            LogUtils.logDebug(TAG, StringDecoder2.decode(new byte[]{},214) + id + StringDecoder.ByteDecoderOne(new byte[]{},116) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtils.logDebug(TAG, StringDecoder2.decode(new byte[]{},104) + nativeDataArray.size());
        } else LogUtils.logDebug(TAG, StringDecoder.ByteDecoderOne(new byte[]{},8) + id);
    }

    /**
     * If the request id is -1, closing clears nativeSplashView; otherwise the close listener
     * clears the array entries and this field keeps the view until the next splash.
     */
    public void showNatSplash(NativeAdHolder adHolder) {
        if (nativeSplashView != null) nativeSplashView.release();
        AdRequest adRequest = adHolder.getRequest();
        nativeSplashView = new AdPopupView(AdSdkManager.sharedInstance().getApplication(), (AdContainer) adHolder);
        AdListener adListener = AdContainerManager.getAdManager().createAdListener(adRequest);
        show(adRequest, adListener, nativeSplashView);
    }

}
