package app.sdk.facade;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import app.ads.NativeAdHolder;
import ad.core.AdRequest;
import ad.core.AdManager2;
import ad.core.AdManager3;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.PrefsStore;
import app.device.UiHandler;
import app.dialog.PayBridge;
import app.notice.ReportClient;
import app.strings.StringCipher;
import app.strings.StringDecoder;
import com.adpos.NativeBridge;
import com.br.p.AnalyticsManager;
import com.cashout.BalanceReporter;
import com.deviceinfo.DeviceInfo;
import com.exposure.ExposureReporter;
import com.velverex.KeyValueStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameSdkFacade implements LifecycleObserver, AppContext {

    private boolean isOpenBanner;//是否打开了Banner
    private Map<String, Object> natMap = new HashMap<>();

    public int bannerCount = 0;

    public void TJPayResult(String cpOrderId, int channelId, String activityId, int orderAmt, String currency,
                            int orderState, String payChannel, String uid, int rebateRate,
                            String payOpenId, String otpCode, int userLevel) {
        HashMap paraMap = new HashMap<>();
        paraMap.put(StringDecoder.decode(new byte[]{}, 115),
                DeviceInfo.getSerialValue());
        paraMap.put(StringCipher.decode(new byte[]{}, 13),
                DeviceInfo.getAndroidIdValue());
        paraMap.put(StringDecoder.decode(new byte[]{}, 27), cpOrderId);
        paraMap.put(StringCipher.decode(new byte[]{}, 230), channelId + "");
        paraMap.put(StringCipher.decode(new byte[]{}, 149), activityId);
        paraMap.put(StringDecoder.decode(new byte[]{}, 73), currency);
        paraMap.put(StringDecoder.decode(new byte[]{}, 218), orderAmt + "");
        paraMap.put(StringDecoder.decode(new byte[]{}, 98), orderState + "");
        paraMap.put(StringCipher.decode(new byte[]{}, 63), payChannel + "");
        paraMap.put(StringDecoder.decode(new byte[]{}, 163), uid + "");
        paraMap.put(StringDecoder.decode(new byte[]{}, 69), rebateRate + "");
        paraMap.put(StringCipher.decode(new byte[]{}, 254), payOpenId);
        paraMap.put(StringDecoder.decode(new byte[]{}, 148), otpCode);
        paraMap.put(StringCipher.decode(new byte[]{}, 115), userLevel + "");
        paraMap.put(StringCipher.decode(new byte[]{}, 137), "" + cpOrderId);

        AnalyticsManager.getInstance()
                .event(AdSdkManager.sharedInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 54), paraMap);
    }

    public void TjPayCharge(HashMap<String, String> values, String orderId, int orderAmt, String cpOrderId, int payType) {
        HashMap paraMap = new HashMap<>();
        paraMap.put(StringCipher.decode(new byte[]{}, 41), DeviceInfo.getSerialValue());
        paraMap.put(StringDecoder.decode(new byte[]{}, 37),
                DeviceInfo.getAndroidIdValue());
        paraMap.put(StringDecoder.decode(new byte[]{}, 1),
                values.get(StringCipher.decode(new byte[]{}, 210)));
        paraMap.put(StringCipher.decode(new byte[]{}, 110),
                values.get(StringDecoder.decode(new byte[]{}, 202)));
        paraMap.put(StringDecoder.decode(new byte[]{}, 249),
                values.get(StringCipher.decode(new byte[]{}, 246)));
        paraMap.put(StringDecoder.decode(new byte[]{}, 183),
                values.get(StringDecoder.decode(new byte[]{}, 11)));
        paraMap.put(StringCipher.decode(new byte[]{}, 196),
                values.get(StringDecoder.decode(new byte[]{}, 201)) + "");
        paraMap.put(StringDecoder.decode(new byte[]{}, 129),
                values.get(StringCipher.decode(new byte[]{}, 212)) + "");
        paraMap.put(StringCipher.decode(new byte[]{}, 209),
                values.get(StringDecoder.decode(new byte[]{}, 112)) + "");

        paraMap.put(StringDecoder.decode(new byte[]{}, 174), orderId + "");
        paraMap.put(StringDecoder.decode(new byte[]{}, 11), orderAmt + "");
        paraMap.put(StringCipher.decode(new byte[]{}, 207), cpOrderId);
        paraMap.put(StringDecoder.decode(new byte[]{}, 144),
                values.get(StringCipher.decode(new byte[]{}, 48))
        );
        paraMap.put(StringDecoder.decode(new byte[]{}, 53), payType + "");

        String extraInfo = values.get(StringDecoder.decode(new byte[]{}, 167));
        if (extraInfo != null && extraInfo.length() > 0) {
            try {
                paraMap.putAll(PrefsStore.parseStringMap(extraInfo));
            } catch (Exception e) {
                LogUtils.logDebug(StringCipher.decode(new byte[]{}, 79),
                        StringDecoder.decode(new byte[]{}, 161) + e.toString());
            }
        }
        AnalyticsManager.getInstance()
                .event(AdSdkManager.sharedInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 17), paraMap);
    }

    public void applicationExit() {
        Activity activity = AdManager3.getAdManager().getCurrentActivity();
        ActivityManager mActivityManager = activity != null
                ? (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 217)) : null;
        if (mActivityManager != null && Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = mActivityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    LogUtils.logWarn(StringCipher.decode(new byte[]{}, 90),
                            StringCipher.decode(new byte[]{}, 60) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) activity.finish();
        System.exit(0); // 返回值为0代表正常退出
    }

    public int authState() {
        String authInfo = KeyValueStore.fetchValue(StringDecoder.decode(new byte[]{}, 195));
        if (TextUtils.isEmpty(authInfo) || authInfo.equals(StringDecoder.decode(new byte[]{}, 38))) return 0;
        else return 1;
    }

    public void bonus(double cashAmount, int cashType) {
        AnalyticsManager.getInstance().bonus(cashAmount, cashType);
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
        AnalyticsManager.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public void cashMoney(int amount, String currencyType, String id, float currencyAmount, int reason) {
        BalanceReporter.reportCashMoney(amount, currencyType, id, currencyAmount, reason);
    }

    public void certification(String user_id, String certi_key) {
        try {
            ReportClient aClient = ReportClient.getInstance();
            if (aClient != null) {
                aClient.queryServer(user_id, certi_key, new ReportClient.ProgressListener() {
                    @Override
                    public void onResult(String msg, int errorCode) {
                        EventBus.getDefault().post(new EventArgs(24, msg));
                    }
                });
            } else LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 122),
                    StringDecoder.decode(new byte[]{}, 38));
        } catch (Throwable e) {
            LogUtils.logDebug(StringCipher.decode(new byte[]{}, 73),
                    StringCipher.decode(new byte[]{}, 44));
        }
    }

    public void checkOrderId(String orderId) {
        PayBridge.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        AdSdkManager.sharedInstance().closeAccount();
    }

    public void closeAd(String unitid) {
        if (unitid.equals(StringDecoder.decode(new byte[]{}, 14)))
            isOpenBanner = false;
        LogUtils.logInfo(StringCipher.decode(new byte[]{}, 43),
                StringDecoder.decode(new byte[]{}, 53) + isOpenBanner);
        AdManager2.getManager().trackAdEvent(unitid);
        if (unitid.equals(StringDecoder.decode(new byte[]{}, 102)) || unitid.equals(StringCipher.decode(new byte[]{}, 51))) {
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String unitid) {
        NativeBridge.closeAutoPos(unitid);
    }

    public void closeMSGAD(String unitType) {
        if (natMap == null || natMap.isEmpty()) return;
        NativeAdHolder msgAd = (NativeAdHolder) natMap.get(unitType);
        if (null != msgAd) {
            final AdRequest adRequest = msgAd.getAdRequest();
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    AdManager2.getManager().closeNativeAd(adRequest);
                }
            });
        }
    }

    public String consumePayOrder(String orderId) {
        return PayBridge.getInstance().consumeOrderLocked(orderId);
    }

    public void downloadApp(String appInfo) {
        AdSdkManager.sharedInstance().downloadApp(appInfo);
    }

    public void exposure(String json, String realTiming) {
        ExposureReporter.report(json, realTiming);
    }
}
