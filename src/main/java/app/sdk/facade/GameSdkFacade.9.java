package app.sdk.facade;

import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import app.strings.ByteDecoder;
import app.strings.StringDecoder;
import app.sdk.ad.container.AdContainerManager;
import app.sdk.core.module.task.AdTaskRegistry;
import app.sdk.core.module.task.model.AdTask;
import app.sdk.core.module.task.model.LaunchAppListener;
import app.device.LogUtils;
import app.device.PermissionHelper;
import app.core2.AdSdkManager;
import app.sdk.pay.core.OrderReplenishManager;
import app.dialog.PayBridge;
import app.dialog.PaySdkManager;
import com.balance.BalanceReporter;
import com.br.p.AnalyticsManager;
import com.fvawne.NativeBridge;
import com.velverex.SettingsStore;
import java.util.HashMap;

public class GameSdkFacade implements LifecycleObserver, Observer {
    public Context context;

    public void orderPayWithType(int amount, int payId, int preOrder, String productId) {
        PayBridge.getInstance().orderPay(amount, payId, preOrder, productId);
    }

    public void setAccountId(String userId) {
        AnalyticsManager.getInstance().setAccountId(userId);
    }

    public void orderPay(int amount) {
        PayBridge.getInstance().orderPay(amount);
    }

    public void profileSignIn(String provider, String userId) {
        AnalyticsManager.getInstance().profileSignIn(provider, userId);
    }

    public void profileSignOff() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public void reportPayResult(String orderId, int result, int payMethod, int price) {
        LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 225), ByteDecoder.decode(new byte[]{}, 228));
        if (orderId == null || orderId.length() <= 0) {
            // No order id: fall back to the temporarily stored order info
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 19));
            HashMap orderParams = PayBridge.getInstance().getOrderTempInfo();
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 90), ByteDecoder.decode(new byte[]{}, 125) + ((String) orderParams.get(StringDecoder.decode(new byte[]{}, 54))));
            if (orderParams == null || orderParams.isEmpty()) {
                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 227), ByteDecoder.decode(new byte[]{}, 131));
            } else {
                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 181));
                orderParams.put(ByteDecoder.decode(new byte[]{}, 255), String.valueOf(System.currentTimeMillis()));
                TjPayCharge(orderParams, "" + result, payMethod, "", price);
                PayBridge.getInstance().clearOrderTempInfo();
            }
        } else {
            HashMap giftInfo = PayBridge.getInstance().getPayGiftParam(orderId, payMethod == 2 || payMethod == 3);
            if (giftInfo == null || giftInfo.isEmpty() || giftInfo.containsKey(ByteDecoder.decode(new byte[]{}, 244))) {
                if (giftInfo != null && !giftInfo.isEmpty() && giftInfo.containsKey(StringDecoder.decode(new byte[]{}, 241))) {
                    LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 127));
                }
                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 145), ByteDecoder.decode(new byte[]{}, 49));
                return;
            }
            LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 245));
            giftInfo.put(StringDecoder.decode(new byte[]{}, 148), "" + price);
            giftInfo.put(ByteDecoder.decode(new byte[]{}, 98), "" + payMethod);
            LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 183), ByteDecoder.decode(new byte[]{}, 71));
            giftInfo.put(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 91));
            if (payMethod == 1) {
                PayBridge.getInstance().putPayMap(orderId, giftInfo);
            }
            TjPayCharge(giftInfo, "" + result, payMethod, orderId, price);
        }
    }

    public void reportUserData(String params) {
        String orderParams = params;
        if (params != "") {
            orderParams = orderParams.replace(StringDecoder.decode(new byte[]{}, 20), ByteDecoder.decode(new byte[]{}, 55));
        }
        AdSdkManager.sharedInstance().reportUserData(orderParams);
    }

    public void reportUserGameInfo(String userId, String userName, int level, String serverId, String serverName, String vipLevel, int coinBalance, int diamondBalance, String extra) {
        PaySdkManager.getInstance().reportUserGameInfo(userId, userName, level, serverId, serverName, vipLevel, coinBalance, diamondBalance, extra);
    }

    public void requestPermissions(String permissionListJson) {
        PermissionHelper.requestPermissions(AdContainerManager.getInstance().getActivity(), permissionListJson.split(StringDecoder.decode(new byte[]{}, 147)));
    }

    public boolean redeemEnable() {
        boolean redeemEnabled = false;
        if (AdTaskRegistry.adTask != null) {
            String redeemEnableValue = SettingsStore.fetchValue(ByteDecoder.decode(new byte[]{}, 135));
            if (!TextUtils.isEmpty(redeemEnableValue)) {
                redeemEnabled = redeemEnableValue.equals(StringDecoder.decode(new byte[]{}, 42));
            }
        }
        LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 135), ByteDecoder.decode(new byte[]{}, 69) + redeemEnabled);
        return redeemEnabled;
    }

    public void replenishmentPayOrder() {
        LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 2));
        OrderReplenishManager.getInstance().replenishPayOrder();
    }

    public void requestXyxConfig(String orderParams) {
        OrderRequest.getInstance().requestConfig(this.context, orderParams);
    }

    public void reportAbTestAction(String abTestParams) {
        String param = AdSdkManager.sharedInstance().transformText(abTestParams);
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 162) + param);
        if (param != null && !param.isEmpty()) {
            HashMap<String, Object> commonParams = new HashMap<>();
            commonParams.put(StringDecoder.decode(new byte[]{}, 102), param);
            AnalyticsManager.getInstance().trackCommonParameter(commonParams);
        }
    }

    public void pullLaunchAppList(String orderParams) {
        LaunchAppListener listener = AdTaskRegistry.launchAppListener;
        if (listener != null) {
            listener.onLaunchAppList(orderParams);
        }
    }

    public void reportIntegral(String integralValue) {
        AdTask task = AdTaskRegistry.adTask;
        if (task != null) {
            task.reportIntegral(integralValue);
        }
    }

    public void reportBalance(int coinBalance, int diamondBalance) {
        BalanceReporter.reportBalance(coinBalance, diamondBalance);
    }

    public void pvpAdReport(int channel) {
        NativeBridge.reportAd(channel);
    }

    public void pvpBindWX(String orderParams, String orderParams1, String orderParams2) {
        NativeBridge.bindWechat(orderParams, orderParams1, orderParams2);
    }

    public void pvpTicketReport(int amount, int actionType) {
        NativeBridge.reportTicket(amount, actionType);
    }

    public void pvpGameStart(String orderParams) {
        NativeBridge.gameStart(orderParams);
    }

    public void pvpLogin(String openId, String nickName, String token) {
        NativeBridge.login(openId, nickName, token);
    }

    public void pvpReceiveAward(String orderParams) {
        NativeBridge.receiveAward(orderParams);
    }

    public void pvpWithDraw(String orderParams) {
        NativeBridge.withdraw(orderParams);
    }

    public void pvpWithDrawList(int channel, int page) {
        NativeBridge.withdrawList(channel, page);
    }
}
