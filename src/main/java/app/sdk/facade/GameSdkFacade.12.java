package app.sdk.facade;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.sdk.ad.core.AdManager2;
import app.sdk.base.common.task.AdTaskRegistry;
import app.sdk.base.common.task.impl.InterstitialTask;
import app.sdk.base.common.task.impl.OrderStateHandler;
import app.sdk.base.common.util.JsonParser;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.crashreport.ServerApi;
import app.core2.AdSdkManager;
import app.dialog.ParamSet;
import app.dialog.PayBridge;
import app.dialog.XmlConfigLoader;
import com.br.p.AnalyticsManager;
import com.cpfzgw.NativeBridge;
import java.util.HashMap;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

/**
 * Game-facing SDK entry points: ads, payments, analytics and reporting.
 */
public class GameSdkFacade implements LifecycleObserver, Observer {

    public Context context;
    private ParamSet mPayParams;
    public int bannerCount = 0;

    public interface LoginCallback {
        void onResult(boolean success, String message);
    }

    public void showPayFailDialog() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayParams != null) {
                        PayBridge.getInstance().showPayFailDialog(context, mPayParams);
                    }
                }
            });
        }
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void xyxAdClickExposure(boolean clicked, String s2) {
        OrderRequest.getInstance().reportAdClickExposure(clicked, s2);
    }

    public void updateOrderState(String response) {
        OrderStateHandler handler = AdTaskRegistry.orderStateHandler;
        if (handler != null) {
            handler.updateOrderState(response);
        }
    }

    public void updateOrderStateV3(String temp_server) {
        InterstitialTask adTask4 = AdTaskRegistry.interstitialTask;
        if (adTask4 != null) {
            adTask4.updateOrderState(temp_server);
        }
    }

    public int getButtonType(int i2) { return 0; }

    public int getGiftCtrlFlagUse(int giftCode) { return -1; }

    public void openAd(final String posId, final int x1, final int y1, final int w, final int h) {
        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 41) + posId);
        if (NativeBridge.isAdShowing(posId)) {
            closeAd(posId);
        }
        if (posId.equals(ByteDecoderOne.decode(new byte[]{}, 162))) {
            // The first banner request is handed to the handler instead of being shown directly.
            if (bannerCount <= 0) {
                bannerCount++;
                mHandler.sendEmptyMessage(1);
                return;
            }
        }
        boolean result = AdManager2.getManager().showAdWithParams(posId, x1, w, h);
        EventBus.getDefault().post(new EventArgs(20, result, posId));
        mHandler.sendEmptyMessage(0);
    }

    public void closeBanner() {

    }

    public void openMiniProgram(String data2, String data3) {

    }

    public void sumbitRankData(final String userId, final int score,
                               final int verify, final int rankType, final int mode) {
    }

    public void useCDKey(String token) {
        ServerApi.requestAsync(token, new ServerApi.ResultCallback() {
            @Override
            public void onResult(final ServerApi.ApiResult result) {
                MainThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(ByteDecoderOne.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 145));
                        showToast(result.host);
                        EventBus.getDefault().post(new EventArgs(14, new Object[]{result.token, result.message, result.host}));
                    }
                });
            }
        });
    }

    public void use(String task, int index, double value) {
        AnalyticsManager.getInstance().use(task, index, value);
    }

    public void bonus(String task, int level2, double value, int type) {
        AnalyticsManager.getInstance().bonus(task, level2, value, type);
    }

    public void startLevel(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    public void TJCustomEvent(String eventStr, HashMap<String, String> dataMap) {
        AnalyticsManager.getInstance().event(context, eventStr, dataMap);
    }

    public void TJCustomEvent(String eventStr, String dataMap) {
        AnalyticsManager.getInstance().event(context, eventStr, dataMap);
    }

    public void notifyNotification(int id, String message, long currentTime, int delayTime, HashMap<String, String> userDataParams2) {

    }

    public void wordFilterUpdate() {
        AdSdkManager.sharedInstance().flushQueue();
    }

    public String wordFilter(String word) {
        return AdSdkManager.sharedInstance().convertValue(word);
    }

    public void updateADCfg() {
        AdSdkManager.sharedInstance().resetState();
    }

    public void openFeedback(String tag) {
        AdSdkManager.sharedInstance().reportSession(tag);
    }

    public void gameSystemLogin(int id, String data1, String data2, String data3,
                                String data4, int level, int page, int spaceType,
                                int worldId, String level2, String data6,
                                String ald, String version) {
        String a = level2;
        if (a != null) {
            a = a.replace(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 123));
        }
        AdSdkManager.sharedInstance().sendDeviceInfo(id, data1, data2, data3, data4, level, page, spaceType, worldId, a, data6, ald, version);
    }

    public void gameSystemReport(int id, final String data1, int level, int page, int spaceType, String itemId2, String pbl, String ald) {
        String itemId = itemId2;
        if (itemId2 != null) {
            itemId = itemId2.replace(StringDecoder2.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 170));
        }
        String pblFinal = pbl;
        if (pbl != null && !pbl.isEmpty()) {
            pblFinal = pbl.replace(ByteDecoderOne.decode(new byte[]{}, 107), ByteDecoderOne.decode(new byte[]{}, 246));
        }
        String aldFinal = ald;
        if (ald != null && !ald.isEmpty()) {
            aldFinal = ald.replace(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 126));
        }
        AdSdkManager.sharedInstance().reportFullEvent(id, data1, level, page, spaceType, itemId, pblFinal, aldFinal);
    }

    public void orderPay(final int level, final int type, final String planName, final String chcfg, final int fee, final String wallet, final String code, final String token) {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(level, type, planName, chcfg, fee, wallet, code, token, StringDecoder2.decode(new byte[]{-96}, 145));
            }
        });
    }

    public void orderPay(int level, int type) {
        PayBridge.getInstance().orderPay(level, type);
    }

    public void orderPay(int level, String chcfg) {
        PayBridge.getInstance().orderPay(level, chcfg);
    }

    public void orderPay(int level, int type, String chcfg) {
        PayBridge.getInstance().orderPay(level, type, chcfg);
    }

    public void orderPay(int level, int type, int payType, String chcfg) {
        PayBridge.getInstance().orderPay(level, type, payType, chcfg);
    }

    public void orderPay(int level, int type, String planName, String chcfg, int fee, String wallet, String code, String token, String logEventData) {
        XmlConfigLoader feeInfo = PayBridge.getInstance().getDefaultFeeInfo();
        if(feeInfo != null){
            XmlConfigLoader.ConfigItem item = feeInfo.findItem(level);
            if(item != null){
                int rule = item.getLevel();
                int defaultPayType = getDefaultPayType();
                PayBridge.getInstance().orderPay(level,rule,defaultPayType,planName,chcfg,fee,wallet,code,token,logEventData);
            }
        }
    }

    public void orderPay(HashMap<String, String> callback2) {
        if (!callback2.containsKey(StringDecoder2.decode(new byte[]{}, 147))) {
            callback2.put(StringDecoder2.decode(new byte[]{}, 219), "" + getDefaultPayType());
        }
        PayBridge.getInstance().orderPay(0, callback2);
    }

    public void orderPay(int rule, HashMap<String, String> callback2) {
        if (!callback2.containsKey(ByteDecoderOne.decode(new byte[]{}, 171))) {
            callback2.put(ByteDecoderOne.decode(new byte[]{}, 200), "" + getDefaultPayType());
        }
        PayBridge.getInstance().orderPay(rule, callback2);
    }

    public void orderPay(boolean royal, String data) {
        try {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 17) + data);
            HashMap map = JsonParser.jsonToMap(data);
            if (!map.containsKey(StringDecoder2.decode(new byte[]{}, 67))) {
                map.put(ByteDecoderOne.decode(new byte[]{}, 69), "" + getDefaultPayType());
            }
            if (royal) {
                PayBridge.getInstance().orderPay(1, map);
            } else {
                PayBridge.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 112) + e.toString());
        }
    }

    public void orderPay(String data) {
        try {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 200) + data);
            HashMap map = JsonParser.jsonToMap(data);
            if (!map.containsKey(StringDecoder2.decode(new byte[]{}, 184))) {
                map.put(ByteDecoderOne.decode(new byte[]{}, 194), "" + getDefaultPayType());
            }
            if (Objects.equals(map.get(ByteDecoderOne.decode(new byte[]{}, 28)), ByteDecoderOne.decode(new byte[]{}, 220))) {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{90, 59, 86, 51, 126, 31, 113, 16, 119, 18, 96}, 29), StringDecoder2.decode(new byte[]{}, 193));
                PayBridge.getInstance().orderPay(1, map);
            } else {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{82, 51, 94, 59, 118, 23, 121, 24, 127, 26, 104}, 21), ByteDecoderOne.decode(new byte[]{}, 95));
                PayBridge.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 182) + e.toString());
        }

    }
}
