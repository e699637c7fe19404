package app.sdk.facade;

import androidx.lifecycle.LifecycleObserver;
import com.cpfzgw.NativeBridge;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import ad.core.AdManager2;
import ad.core.AdRequest;
import app.sdk.ad.core.AdAction;
import ad.core.NativeAdInfo;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameSdkFacade implements LifecycleObserver, Observer {
    private boolean isOpenBanner;
    public int bannerCount = 0;
    private Map<String, Object> natMap = new HashMap<>();


    public void setAdCallback() {
        NativeBridge.setListener(new NativeBridge.NativeListener() {

            @Override
            public void onLoaded() {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 57), StringCodec.decode(new byte[]{}, 203));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 70), StringCodec.decode(new byte[]{}, 118) + isOpenBanner);
                adConfigLoaded();
            }

            @Override
            public void onEvent(int id) {
                LogUtils.logInfo(StringCodec.decode(new byte[]{}, 100), StringCodec.decode(new byte[]{}, 180) + id);
            }
        });

        AdManager2.getManager().registerListener(new AdManager2.AdEventListener() {
            @Override
            public void onAdLoaded(AdRequest adParam) {
                if (adParam != null) {
                    LogUtils.logInfo(StringCodec.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 69) + adParam.getPlacement());
                    if (adParam.getPlacement().equals(StringCodec.decode(new byte[]{}, 87))) {
                        closeAd(adParam.getAdId());
                    }

                    Placeholder placeholder = new Placeholder(adParam.getAdId(), adParam.getPrice(), adParam.getPriceModel(), adParam.getProvider(), adParam.getFormat(), adParam.getPlacement(), 0, 0, adParam.getMode(), adParam.getResult(), adParam.isOnline());
                    EventBus.getDefault().post(placeholder);
                }
            }

            @Override
            public void onAdEvent(AdRequest adParam, int eventType) {
                if (adParam != null) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 41), StringCodec.decode(new byte[]{}, 221) + eventType + StringDecoder.decode(new byte[]{}, 118) + adParam.getPlacement() + StringDecoder.decode(new byte[]{}, 34) + adParam);
                    if (eventType == AdRequest.EVENT_FINISHED) {
                        if (adParam.getPlacement().equals(StringDecoder.decode(new byte[]{}, 161)) || adParam.getPlacement().equals(StringDecoder.decode(new byte[]{}, 134))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            if (adParam.getPlacement().equals(StringCodec.decode(new byte[]{}, 96)) && isSameAdParam(adParam)) {
                                Map<String, Object> args = new HashMap<>();
                                args.put(StringDecoder.decode(new byte[]{}, 81), adParam.getAdId());
                                args.put(StringDecoder.decode(new byte[]{}, 100), adParam.getPrice());
                                args.put(StringCodec.decode(new byte[]{}, 245), adParam.getPriceModel());
                                args.put(StringCodec.decode(new byte[]{}, 198), adParam.getProvider());
                                args.put(StringCodec.decode(new byte[]{}, 72), adParam.getFormat());
                                args.put(StringCodec.decode(new byte[]{}, 37), adParam.getPlacement());
                                args.put(StringDecoder.decode(new byte[]{}, 66), 0);
                                args.put(StringCodec.decode(new byte[]{}, 104), 3);
                                args.put(StringDecoder.decode(new byte[]{}, 100), adParam.getMode());
                                args.put(StringDecoder.decode(new byte[]{}, 227), adParam.getResult());
                                args.put(StringDecoder.decode(new byte[]{}, 124), adParam.isOnline() ? 0 : 1);
                                args.put(StringCodec.decode(new byte[]{}, 146), adParam.getSourceId());

                                Placeholder placeholder = new Placeholder(args);
                                natMap.remove(adParam.getAdId());
                                EventBus.getDefault().post(new EventArgs(21, placeholder.toString()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdDismiss(AdRequest adParam) {
                if (adParam != null) {
                    Placeholder placeholder = new Placeholder(adParam.getAdId(), adParam.getPrice(), adParam.getPriceModel(), adParam.getProvider(), adParam.getFormat(), adParam.getPlacement(), 0, 2, adParam.getMode(), adParam.getResult(), adParam.isOnline());
                    EventBus.getDefault().post(placeholder);
                }
            }

            @Override
            public void onAdAction(AdRequest adParam, AdAction action, NativeAdInfo info) {
                if (adParam != null) {
                    LogUtils.logInfo(StringCodec.decode(new byte[]{}, 59), StringCodec.decode(new byte[]{}, 56) + adParam.getStatus() + StringCodec.decode(new byte[]{}, 201) + adParam.getAdId() + StringCodec.decode(new byte[]{}, 37) + action);
                    if (action == AdAction.CLICK) {
                        if (adParam.getPlacement().equals(StringDecoder.decode(new byte[]{}, 246)) || adParam.getPlacement().equals(StringDecoder.decode(new byte[]{}, 181))) {
                            closeBanner();

                        }
                        Map<String, Object> args = new HashMap<>();
                        args.put(StringDecoder.decode(new byte[]{}, 112), adParam.getAdId());
                        args.put(StringDecoder.decode(new byte[]{}, 60), adParam.getPrice());
                        args.put(StringCodec.decode(new byte[]{}, 130), adParam.getPriceModel());
                        args.put(StringDecoder.decode(new byte[]{}, 94), adParam.getProvider());
                        args.put(StringDecoder.decode(new byte[]{}, 126), adParam.getFormat());
                        args.put(StringCodec.decode(new byte[]{}, 215), adParam.getPlacement());
                        args.put(StringDecoder.decode(new byte[]{}, 133), 0);
                        args.put(StringCodec.decode(new byte[]{}, 251), 3);
                        args.put(StringCodec.decode(new byte[]{}, 167), adParam.getMode());
                        args.put(StringCodec.decode(new byte[]{}, 47), adParam.getResult());
                        args.put(StringDecoder.decode(new byte[]{}, 218), adParam.isOnline() ? 0 : 1);
                        args.put(StringDecoder.decode(new byte[]{}, 15), adParam.getSourceId());

                        Placeholder placeholder = new Placeholder(args);
                        EventBus.getDefault().post(placeholder);
                    } else {
                        Map<String, Object> args = new HashMap<>();
                        args.put(StringCodec.decode(new byte[]{}, 91), adParam.getAdId());
                        args.put(StringCodec.decode(new byte[]{}, 209), adParam.getPrice());
                        args.put(StringCodec.decode(new byte[]{}, 219), adParam.getPriceModel());
                        args.put(StringCodec.decode(new byte[]{}, 99), adParam.getProvider());
                        args.put(StringCodec.decode(new byte[]{}, 44), adParam.getFormat());
                        args.put(StringDecoder.decode(new byte[]{}, 128), adParam.getPlacement());
                        args.put(StringCodec.decode(new byte[]{}, 106), 1);
                        args.put(StringDecoder.decode(new byte[]{}, 180), 3);
                        args.put(StringCodec.decode(new byte[]{}, 83), adParam.getMode());
                        args.put(StringCodec.decode(new byte[]{}, 69), adParam.getResult());
                        args.put(StringDecoder.decode(new byte[]{}, 95), adParam.isOnline() ? 0 : 1);
                        args.put(StringDecoder.decode(new byte[]{}, 130), adParam.getSourceId());
                        Placeholder placeholder = new Placeholder(args);
                        placeholder.setLabel(info.getSourceId());
                        EventBus.getDefault().post(placeholder);
                    }
                }
            }
        });

        AdManager2.getManager().registerCallback(new AdManager2.AdCallback() {
            @Override
            public void onAdClose() {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 25), StringCodec.decode(new byte[]{}, 168));
                EventBus.getDefault().post(new EventArgs(25, StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 33)));

            }

            @Override
            public void onAdReward(int type) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 199) + type);
                EventBus.getDefault().post(new EventArgs(25, StringCodec.decode(new byte[]{}, 114), type + ""));

            }

            @Override
            public void onAdError() {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 49));
                EventBus.getDefault().post(new EventArgs(25, StringDecoder.decode(new byte[]{}, 221), StringCodec.decode(new byte[]{}, 187)));

            }

            @Override
            public void onAdShow() {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 79));
                EventBus.getDefault().post(new EventArgs(25, StringDecoder.decode(new byte[]{}, 187), StringCodec.decode(new byte[]{}, 134)));
            }
        });

        // Once the SDK config is present, post message 2 to the handler after a delay
        if (AdSdkManager.sharedInstance().getConfig() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }
}
