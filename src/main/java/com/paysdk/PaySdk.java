package com.paysdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qx.base.BaseChannel;
import com.qx.d.PayPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.dialog.ParamSet;
import app.dialog.PaySdkManager;

/**
 * The pay SDK's front: an order (pay point, price, pay type, the game's extras) gets an order id and goes to the
 * plugin of its pay type through {@link PaySdkManager}; the result comes back through the pay result callback.
 */
public class PaySdk {
    private static final String TAG = "PaySdk";

    public static void orderPay(int payId, int price, int payType, String extra, String extra2) {
        ParamSet order = new ParamSet(payId, price, payType, extra, extra2);
        order.setDescription(UUID.randomUUID().toString().replace("-", ""));
        LogUtils.logDebug(TAG, "order " + order);
        PaySdkManager.getInstance().pay(order);
    }

    /** An order given as JSON: payId, price, payType (the default one when absent), extra, extra2. */
    public static void payWithJson(String json) {
        try {
            JSONObject order = new JSONObject(json);
            orderPay(order.optInt("payId"), order.optInt("price"), order.optInt("payType", getDefaultPayType()),
                    order.optString("extra"), order.optString("extra2"));
        } catch (JSONException e) {
            LogUtils.logWarn(TAG, "bad order " + json);
        }
    }

    /** The pay type of the default plugin (0 when there is none). */
    public static int getDefaultPayType() {
        PayPlugin plugin = PaySdkManager.getInstance().getDefaultPlugin();
        return plugin == null ? 0 : plugin.getPayChannelId();
    }

    /** The SDK type of the default channel, which names the market the app is published in (0 when none). */
    public static int getMarketType() {
        PayPlugin plugin = PaySdkManager.getInstance().getDefaultPlugin();
        return plugin instanceof BaseChannel ? ((BaseChannel) plugin).getSdkType() : 0;
    }

    /** The SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getPayOperator() {
        Context context = AdSdkManager.sharedInstance().getContext();
        TelephonyManager telephony = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static void setPayResultCallback(PaySdkManager.PlatformListener listener) {
        PaySdkManager.getInstance().setPayResultListener(listener);
    }

    public static void setTradeIdListener(PaySdkManager.PayListener listener) {
        PaySdkManager.getInstance().setTradeIdListener(listener);
    }
}
