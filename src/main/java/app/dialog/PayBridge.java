package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.br.p.AnalyticsManager;
import com.deviceinfo.DeviceInfo;
import com.paysdk.PaySdk;
import com.qx.d.PayPlugin;

import app.cache.entry.CacheMetadata;
import app.cache.entry.CacheRecord;
import app.core.singleton.SingletonFactory;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.device.PayloadEncoder;
import app.device.PrefsStore;
import app.http.client.HttpApi;
import app.sdk.core.base.modules.AdTaskRegistry;
import app.sdk.core.base.modules.ApproveCommonDialog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBridge extends SingletonFactory {
    private HashMap<String, HashMap<String, String>> giftParamMap;
    private HashMap<String, String> orderTempInfo;
    private PayBridge.UnshippedCallback unshippedCallback;

    public PayBridge() {
        this.giftParamMap = new HashMap<>();
        this.orderTempInfo = new HashMap<>();
        this.unshippedCallback = null;
    }

    private HashMap<String, String> buildOrderParams(int index, int price, int payType, String productName, String productDesc, int quantity, String channel, String extra) {
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 117));
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 154), "" + index);
        params.put(StringDecoder2.decode(new byte[]{}, 105), "" + price);
        params.put(StringDecoder2.decode(new byte[]{}, 2), channel);
        params.put(StringDecoder.decode(new byte[]{}, 7), "" + payType);
        params.put(StringDecoder2.decode(new byte[]{}, 214), productName);
        params.put(StringDecoder.decode(new byte[]{}, 109), productDesc);
        String priceKey;
        String priceValue;
        if (quantity != 0) {
            // unit price when a quantity is given
            priceValue = "" + (price / quantity);
            priceKey = StringDecoder2.decode(new byte[]{}, 138);
        } else {
            priceValue = "" + price;
            priceKey = StringDecoder2.decode(new byte[]{}, 211);
        }
        params.put(priceKey, priceValue);
        params.put(StringDecoder.decode(new byte[]{}, 202), "" + quantity);
        params.put(StringDecoder.decode(new byte[]{}, 234), "" + extra);
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 154));
        return params;
    }

    public static PayBridge getInstance() {
        return (PayBridge)getInstance(PayBridge.class);
    }

    public void savePayState(String orderId, final int state) {
        ParamSet order;
        String tag;
        String message;
        if (state == 0) {
            order = PushManager.getInstance().loadLegacy(orderId);
            if (order != null) {
                order.setStatus(0);
                PaySdkManager.getInstance3().saveOrder(order);
                return;
            }

            order = new ParamSet();
            order.setTitle(StringDecoder2.decode(new byte[]{}, 240));
            order.setDescription(orderId);
            order.setStatus(0);
            PaySdkManager.getInstance3().saveOrder(order);
            tag = StringDecoder.decode(new byte[]{}, 85);
            message = StringDecoder.decode(new byte[]{}, 145);
        } else {
            order = PushManager.getInstance().loadLegacy(orderId);
            if (order != null) {
                order.setStatus(1);
                PaySdkManager.getInstance3().saveOrder(order);
                return;
            }

            order = new ParamSet();
            order.setTitle(StringDecoder2.decode(new byte[]{}, 131));
            order.setDescription(orderId);
            order.setStatus(1);
            PaySdkManager.getInstance3().saveOrder(order);
            tag = StringDecoder.decode(new byte[]{}, 167);
            message = StringDecoder.decode(new byte[]{}, 158);
        }

        LogUtils.logWarn(tag, message);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PaySdkManager.getInstance3().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PaySdkManager.getInstance3().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PaySdkManager.getInstance3().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PaySdkManager.getInstance3().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        PaySdkManager.getInstance3().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PaySdkManager.getInstance3().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PaySdkManager.getInstance3().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        PaySdkManager.getInstance3().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        PaySdkManager.getInstance3().applicationOnCreate(application);
    }

    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            (new Thread() {
                @Override
                public void run() {
                    String baseUrl = DeviceInfo.encryptWithKeys(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 123));
                    JSONObject request = new JSONObject();
                    String orderKey = StringDecoder2.decode(new byte[]{}, 60);

                    try {
                        request.put(orderKey, orderId);
                        String url = baseUrl + PayloadEncoder.encode(request.toString());
                        String response = new HttpApi().postForm(url).getBodyText();
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject result = new JSONObject(response);
                            if (result.has(StringDecoder2.decode(new byte[]{}, 103)) && result.getString(StringDecoder2.decode(new byte[]{}, 49)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 253)) && result.has(StringDecoder.decode(new byte[]{}, 249))) {
                                JSONObject data = new JSONObject(result.getString(StringDecoder2.decode(new byte[]{}, 188)));
                                if (data.has(StringDecoder.decode(new byte[]{}, 156)) && data.getString(StringDecoder2.decode(new byte[]{}, 95)).equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 214))) {
                                    PayBridge.this.savePayState(orderId, 0);
                                    return;
                                }
                            } else {
                                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 233), response);
                            }

                            PayBridge.this.savePayState(orderId, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void clearOrderTempInfo() {
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 137));
        this.orderTempInfo.clear();
    }

    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheRecord record = PushManager.getInstance().queryResult(orderId);
                    if (record == null) {
                        result[0] = "";
                        return;
                    }

                    JSONObject object = new JSONObject();
                    object.put(StringDecoder2.decode(new byte[]{}, 4), record.getKey());
                    object.put(StringDecoder2.decode(new byte[]{}, 80), record.getNote());
                    object.put(StringDecoder2.decode(new byte[]{}, 122), record.isCached());
                    object.put(StringDecoder.decode(new byte[]{}, 86), record.getLabel());
                    object.put(StringDecoder.decode(new byte[]{}, 148), record.getRevision());
                    result[0] = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
        })).start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String message = StringDecoder.decode(new byte[]{}, 21) + result[0];
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 217), message);
        return result[0];
    }

    public XmlConfigLoader getDefaultFeeInfo() {
        return this.getFeeInfo(this.getDefaultPayType());
    }

    public int getDefaultPayType() {
        return PaySdk.getDefaultPayType();
    }

    public XmlConfigLoader getFeeInfo(int payType) {
        PayPlugin plugin = PaySdkManager.getInstance3().findPluginById(payType);
        XmlConfigLoader feeInfo;
        if (plugin != null) {
            feeInfo = plugin.getFeeInfo();
        } else {
            feeInfo = null;
        }

        return feeInfo;
    }

    public int getMarketType() {
        return PaySdk.getMarketType();
    }

    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 62));
        return this.orderTempInfo;
    }

    public HashMap<String, String> getPayGiftParam(String key, boolean remove) {
        String message = StringDecoder.decode(new byte[]{}, 171) + key;
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 24), message);
        this.orderTempInfo.clear();
        if (this.giftParamMap == null || this.giftParamMap != null && this.giftParamMap.isEmpty()) {
            this.giftParamMap = PrefsStore.getNestedMap(StringDecoder.decode(new byte[]{}, 153));
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 165));
            if (this.giftParamMap == null) {
                return null;
            }
        }

        HashMap<String, String> params = this.giftParamMap.get(key);
        if (remove) {
            String removeMessage = StringDecoder2.decode(new byte[]{}, 142) + key;
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 41), removeMessage);
            this.giftParamMap.remove(key);
            HashMap jsonMap = new HashMap<>();
            for (String giftKey : this.giftParamMap.keySet()) {
                HashMap<String, String> giftParams = this.giftParamMap.get(giftKey);
                jsonMap.put(giftKey, new JSONObject(giftParams));
            }

            PrefsStore.putMap(StringDecoder.decode(new byte[]{}, 51), jsonMap);
        }

        String sizeMessage = StringDecoder.decode(new byte[]{}, 168) + this.giftParamMap.size();
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 235), sizeMessage);
        return params;
    }

    public int getPayOperator() {
        return PaySdk.getPayOperator();
    }

    public String getUnshippedOrderList() {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] info = new String[1];
        (new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                List<CacheMetadata> list = PushManager.getInstance().fetchRequestList();
                try {
                    if (list != null && list.size() != 0) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put(StringDecoder.decode(new byte[]{}, 69), list.get(i).getTitle());
                            item.put(StringDecoder2.decode(new byte[]{}, 213), list.get(i).getSource());
                            item.put(StringDecoder2.decode(new byte[]{}, 43), list.get(i).getEncoding());
                            item.put(StringDecoder2.decode(new byte[]{}, 213), list.get(i).getMimeType());
                            item.put(StringDecoder.decode(new byte[]{}, 83), list.get(i).getRegion());
                            item.put(StringDecoder.decode(new byte[]{}, 59), list.get(i).getHash());
                            item.put(StringDecoder2.decode(new byte[]{}, 105), list.get(i).getTag());
                            array.put(i, item);
                        }

                        object.put(StringDecoder.decode(new byte[]{}, 146), 200);
                        object.put(StringDecoder.decode(new byte[]{}, 100), array);
                    } else {
                        object.put(StringDecoder.decode(new byte[]{}, 103), -1);
                        object.put(StringDecoder2.decode(new byte[]{}, 28), new JSONArray());
                    }

                    info[0] = object.toString();
                } catch (JSONException e) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 63) + e.toString());
                } finally {
                    latch.countDown();
                }
            }
        })).start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String message = StringDecoder2.decode(new byte[]{}, 6) + info[0];
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 226), message);
        return info[0];
    }

    public void getUnshippedOrderListInThread() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                List<CacheMetadata> list = PushManager.getInstance().fetchRequestList();
                int state;
                try {
                    if (list != null && list.size() != 0) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put(StringDecoder2.decode(new byte[]{}, 220), list.get(i).getTitle());
                            item.put(StringDecoder2.decode(new byte[]{}, 167), list.get(i).getSource());
                            item.put(StringDecoder.decode(new byte[]{}, 200), list.get(i).getEncoding());
                            item.put(StringDecoder.decode(new byte[]{}, 249), list.get(i).getMimeType());
                            item.put(StringDecoder2.decode(new byte[]{}, 62), list.get(i).getRegion());
                            item.put(StringDecoder.decode(new byte[]{}, 240), list.get(i).getHash());
                            item.put(StringDecoder.decode(new byte[]{}, 112), list.get(i).getTag());
                            array.put(i, item);
                        }

                        object.put(StringDecoder2.decode(new byte[]{}, 55), 200);
                        object.put(StringDecoder2.decode(new byte[]{}, 185), array);
                        state = 1;
                    } else {
                        object.put(StringDecoder.decode(new byte[]{}, 120), -1);
                        object.put(StringDecoder.decode(new byte[]{}, 4), new JSONArray());
                        state = 0;
                    }

                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 31) + object.toString());
                    if (PayBridge.this.unshippedCallback != null) {
                        PayBridge.this.unshippedCallback.onUnshippedList(state, object.toString());
                    }
                } catch (JSONException e) {
                    try {
                        JSONObject errorObject = new JSONObject();
                        errorObject.put(StringDecoder.decode(new byte[]{}, 8), -1);
                        errorObject.put(StringDecoder2.decode(new byte[]{}, 40), new JSONArray());
                        if (PayBridge.this.unshippedCallback != null) {
                            PayBridge.this.unshippedCallback.onUnshippedList(-1, errorObject.toString());
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        })).start();
    }

    public void init(Context context) {
        PaySdkManager.getInstance3().init(context);
    }

    public boolean isCertificationed() {
        return PaySdkManager.getInstance3().isCertificationed();
    }

    public boolean isExitGame() {
        return PaySdkManager.getInstance3().isExitGame();
    }

    public boolean isMoreGame() {
        return PaySdkManager.getInstance3().isMoreGame();
    }

    public boolean openAppraise() {
        return PaySdkManager.getInstance3().openAppraise();
    }

    public void openCertification(PaySdkManager.CertificationListener certificationListener) {
        PaySdkManager.getInstance3().openCertification(certificationListener);
    }

    public void openExitGame() {
        PaySdkManager.getInstance3().openExitGame();
    }

    public boolean openMarket(String url) {
        return PaySdkManager.getInstance3().openMarket(url);
    }

    public void openMoreGame() {
        PaySdkManager.getInstance3().openMoreGame();
    }

    public void orderPay(int index) {
        this.orderPay(index, "");
    }

    public void orderPay(int index, int price) {
        this.orderPay(index, price, this.getDefaultPayType(), "");
    }

    public void orderPay(int index, int price, int payType, String payExtra) {
        PaySdk.orderPay(index, price, payType, payExtra, "");
    }

    public void orderPay(int index, int price, int payType, String payExtra, String payExtra2) {
        PaySdk.orderPay(index, price, payType, payExtra, payExtra2);
    }

    public void orderPay(int index, int price, int payType, String productName, String productDesc, int quantity, String channel, String extra, String payExtra, String reportExtra) {
        Log.d(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 111));
        this.orderTempInfo = this.buildOrderParams(index, price, payType, productName, productDesc, quantity, channel, extra);
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put(StringDecoder2.decode(new byte[]{}, 69), DeviceInfo.getSerialValue());
        eventMap.put(StringDecoder2.decode(new byte[]{}, 73), DeviceInfo.getAndroidIdValue());
        eventMap.put(StringDecoder.decode(new byte[]{}, 55), productName);
        eventMap.put(StringDecoder.decode(new byte[]{}, 97), productDesc);
        eventMap.put(StringDecoder.decode(new byte[]{}, 151), "" + price);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 249), "" + quantity);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 45), extra);
        eventMap.put(StringDecoder.decode(new byte[]{}, 1), "" + payType);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 249), channel);
        eventMap.put(StringDecoder.decode(new byte[]{}, 60), reportExtra);
        this.orderTempInfo.put(StringDecoder.decode(new byte[]{}, 80), String.valueOf(System.currentTimeMillis()));
        AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 236), eventMap);
        this.setTradeIdListener(new PaySdkManager.PayListener() {
            @Override
            public void onTradeId(ParamSet order) {
                String tradeId = order.getDescription();
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 164) + tradeId);
                if (tradeId != null && tradeId.length() > 1) {
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 240));
                    if (PayBridge.this.orderTempInfo != null && !PayBridge.this.orderTempInfo.isEmpty()) {
                        PayBridge.this.orderTempInfo.put(StringDecoder2.decode(new byte[]{}, 119), tradeId);
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 239) + tradeId);
                        PayBridge.this.putPayMap(tradeId, PayBridge.this.orderTempInfo);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 211));
        this.orderPay(index, payExtra);
    }

    public void orderPay(int index, int price, String payExtra) {
        this.orderPay(index, price, this.getDefaultPayType(), payExtra);
    }

    public void orderPay(int index, String payExtra) {
        XmlConfigLoader feeInfo = this.getDefaultFeeInfo();
        if (feeInfo != null) {
            XmlConfigLoader.ConfigItem feeItem = feeInfo.findItem(index);
            if (feeItem != null) {
                this.orderPay(index, feeItem.getLevel(), this.getDefaultPayType(), payExtra);
            }
        }
    }

    public void orderPay(int payMode, HashMap<String, String> params) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 79));
        int index = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 73)) == null
                ? StringDecoder.decode(new byte[]{}, 158)
                : params.get(StringDecoder2.decode(new byte[]{}, 91)));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 246) + index);
        int price = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 179)) == null
                ? StringDecoder.decode(new byte[]{}, 43)
                : params.get(StringDecoder.decode(new byte[]{}, 102)));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 210) + price);
        int payType = Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 96)) == null ? String.valueOf(this.getDefaultPayType())
                : params.get(StringDecoder.decode(new byte[]{}, 164)));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 181) + payType);
        String productName;
        if (params.get(StringDecoder.decode(new byte[]{}, 141)) == null) {
            productName = "";
        } else {
            productName = params.get(StringDecoder2.decode(new byte[]{}, 99));
        }

        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 140) + productName);
        String productDesc = params.get(StringDecoder2.decode(new byte[]{}, 72)) == null ? ""
                : params.get(StringDecoder2.decode(new byte[]{}, 4));
        int quantity = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 94)) == null
                ? StringDecoder2.decode(new byte[]{}, 224)
                : params.get(StringDecoder2.decode(new byte[]{}, 208)));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 134) + quantity);
        String channel;
        if (params.get(StringDecoder2.decode(new byte[]{}, 27)) == null) {
            channel = "";
        } else {
            channel = params.get(StringDecoder2.decode(new byte[]{}, 41));
        }

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 168) + channel);
        String extra;
        if (params.get(StringDecoder2.decode(new byte[]{}, 25)) == null) {
            extra = "";
        } else {
            extra = params.get(StringDecoder.decode(new byte[]{}, 86));
        }

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 9) + extra);
        String userTag = params.get(StringDecoder2.decode(new byte[]{}, 124)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 239));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 90) + userTag);
        String description;
        if (params.get(StringDecoder.decode(new byte[]{}, 47)) == null) {
            description = "";
        } else {
            description = params.get(StringDecoder2.decode(new byte[]{}, 14));
        }

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 217) + description);
        String gameParam = params.get(StringDecoder.decode(new byte[]{}, 104)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 98));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 56) + gameParam);
        String roleParam = params.get(StringDecoder2.decode(new byte[]{}, 56)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 9));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 244) + roleParam);
        String payScene = params.get(StringDecoder.decode(new byte[]{}, 111)) == null
                ? StringDecoder.decode(new byte[]{}, 212)
                : params.get(StringDecoder.decode(new byte[]{}, 127));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 143) + payScene);
        String extJson;
        if (params.get(StringDecoder2.decode(new byte[]{}, 40)) == null) {
            extJson = "";
        } else {
            extJson = params.get(StringDecoder2.decode(new byte[]{}, 189));
        }

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 75) + extJson);
        if (payMode == 0) {
            String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 47)).append(payMode).toString();
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 37), message);
        } else {
            String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 211)).append(payMode).toString();
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 34), message);
            XmlConfigLoader feeInfo = this.getDefaultFeeInfo();
            if (feeInfo != null) {
                XmlConfigLoader.ConfigItem feeItem = feeInfo.findItem(index);
                if (feeItem == null) {
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 242));
                    return;
                }

                price = feeItem.getLevel();
                String feeName = feeItem.getName();
                params.put(StringDecoder.decode(new byte[]{}, 192), Integer.toString(price));
                params.put(StringDecoder2.decode(new byte[]{}, 36), feeName);
                if (description == null || description.length() <= 0) {
                    params.put(StringDecoder.decode(new byte[]{}, 227), feeItem.getValue());
                }
            }
        }

        this.orderTempInfo = this.buildOrderParams(index, price, payType, productName, productDesc, quantity, channel, extra);
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put(StringDecoder.decode(new byte[]{}, 237), DeviceInfo.getSerialValue());
        eventMap.put(StringDecoder2.decode(new byte[]{}, 182), DeviceInfo.getAndroidIdValue());
        eventMap.put(StringDecoder2.decode(new byte[]{}, 222), productName);
        eventMap.put(StringDecoder.decode(new byte[]{}, 102), productDesc);
        eventMap.put(StringDecoder.decode(new byte[]{}, 5), "" + price);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 32), "" + quantity);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 154), extra);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 60), "" + payType);
        eventMap.put(StringDecoder2.decode(new byte[]{}, 44), channel);
        eventMap.put(StringDecoder.decode(new byte[]{}, 130), payScene);
        if (extJson != null && extJson.length() > 0) {
            try {
                eventMap.putAll(PrefsStore.parseStringMap(extJson));
                this.orderTempInfo.put(StringDecoder.decode(new byte[]{}, 28), extJson);
            } catch (Exception e) {
                String errorMessage = StringDecoder2.decode(new byte[]{}, 160) + e.toString();
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 172), errorMessage);
            }
        }

        this.orderTempInfo.put(StringDecoder.decode(new byte[]{}, 74), String.valueOf(System.currentTimeMillis()));
        AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 150), eventMap);
        this.setTradeIdListener(new PaySdkManager.PayListener() {
            @Override
            public void onTradeId(ParamSet order) {
                String tradeId = order.getDescription();
                if (tradeId != null && tradeId.length() > 1 && PayBridge.this.orderTempInfo != null && !PayBridge.this.orderTempInfo.isEmpty()) {
                    PayBridge.this.orderTempInfo.put(StringDecoder.decode(new byte[]{}, 163), tradeId);
                    PayBridge.this.putPayMap(tradeId, PayBridge.this.orderTempInfo);
                }
            }

            @Override
            public void onFail() {
            }
        });
        this.orderPay(new HashMap(params));
    }

    public void orderPay(Map<String, Object> params) {
        if (params != null) {
            if (!params.containsKey(StringDecoder.decode(new byte[]{}, 194))) {
                Integer payType = this.getDefaultPayType();
                params.put(StringDecoder.decode(new byte[]{}, 201), payType);
            }

            PaySdk.payWithJson(new JSONObject(params).toString());
        }
    }

    public void putPayMap(String tradeId, HashMap<String, String> params) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 228));
        if (this.giftParamMap == null || this.giftParamMap != null && this.giftParamMap.isEmpty()) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 79));
            this.giftParamMap = PrefsStore.getNestedMap(StringDecoder2.decode(new byte[]{}, 88));
            if (this.giftParamMap == null) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 115));
                this.giftParamMap = new HashMap<>();
            } else {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 22));
            }
        }

        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 11));
        HashMap paramsCopy = (HashMap) params.clone();
        this.giftParamMap.put(tradeId, paramsCopy);
        HashMap jsonMap = new HashMap<>();
        for (String key : this.giftParamMap.keySet()) {
            HashMap<String, String> giftParams = this.giftParamMap.get(key);
            jsonMap.put(key, new JSONObject(giftParams));
        }

        if (!jsonMap.isEmpty()) {
            PrefsStore.putMap(StringDecoder2.decode(new byte[]{}, 86), jsonMap);
        }
    }

    public void setCCertificationListener(PaySdkManager.CertificationListener certificationListener) {
        PaySdkManager.getInstance3().setCCertificationListener(certificationListener);
    }

    public void setGameExitCallback(Runnable gameExitCallback) {
        PaySdkManager.getInstance3().setGameExitCallback(gameExitCallback);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        PaySdkManager.getInstance3().setOpenExitGameCallback(callback);
    }

    public void setPayResultCallback(PaySdkManager.PlatformListener listener) {
        PaySdk.setPayResultCallback(listener);
    }

    public void setTradeIdListener(PaySdkManager.PayListener can) {
        PaySdk.setTradeIdListener(can);
    }

    public void setUnshippedCallback(PayBridge.UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    public void setvivoPrivilegeGame(final Runnable runnable) {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                PaySdkManager.getInstance3().setvivoPrivilegeGame(runnable);
            }
        });
    }

    public void showApproveCommonDialog() {
        ApproveCommonDialog dialog = AdTaskRegistry.approveDialog;
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    public void showPayFailDialog(Context context, final ParamSet order) {
        final PopupDialog dialog = new PopupDialog(context);
        int firstPayType = 11;
        PayPlugin plugin11 = PaySdkManager.getInstance3().findPluginById(11);
        int payType = 10;
        PayPlugin plugin10 = PaySdkManager.getInstance3().findPluginById(10);
        final String title = order.getTitle();
        HashMap<String, String> orderMap = ParamSet.toMap(order);
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> tempInfo = PayBridge.this.getOrderTempInfo();
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap eventMap = new HashMap<>();
                    eventMap.put(StringDecoder.decode(new byte[]{}, 3), DeviceInfo.getSerialValue());
                    eventMap.put(StringDecoder2.decode(new byte[]{}, 191), DeviceInfo.getAndroidIdValue());
                    eventMap.put(StringDecoder.decode(new byte[]{}, 85), tempInfo.get(StringDecoder.decode(new byte[]{}, 56)));
                    eventMap.put(StringDecoder.decode(new byte[]{}, 2), tempInfo.get(StringDecoder.decode(new byte[]{}, 119)));
                    eventMap.put(StringDecoder.decode(new byte[]{}, 90), tempInfo.get(StringDecoder.decode(new byte[]{}, 151)));
                    eventMap.put(StringDecoder2.decode(new byte[]{}, 128), tempInfo.get(StringDecoder2.decode(new byte[]{}, 181)));
                    eventMap.put(StringDecoder.decode(new byte[]{}, 190), tempInfo.get(StringDecoder2.decode(new byte[]{}, 21)));
                    eventMap.put(StringDecoder.decode(new byte[]{}, 103), tempInfo.get(StringDecoder.decode(new byte[]{}, 82)));
                    String extJson = tempInfo.get(StringDecoder2.decode(new byte[]{}, 71));
                    if (extJson != null && extJson.length() > 0) {
                        try {
                            eventMap.putAll(PrefsStore.parseStringMap(extJson));
                        } catch (Exception e) {
                            String errorMessage = StringDecoder2.decode(new byte[]{}, 67) + e.toString();
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 90), errorMessage);
                        }
                    }

                    AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 100), eventMap);
                }

                order.setStatus(2);
                PaySdkManager.getInstance3().finishOrder(order);
                dialog.dismiss();
            }
        });
        int optionCount = 0;
        if (plugin11 != null && plugin11.isEnabled()) {
            final ParamSet retryOrder = new ParamSet(orderMap);
            retryOrder.setPriority(2);
            retryOrder.setBaseValue(11);
            dialog.setSecondaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, Object> payMap = new HashMap<>();
                    payMap.put(StringDecoder2.decode(new byte[]{}, 92), retryOrder.getHint());
                    payMap.put(StringDecoder2.decode(new byte[]{}, 5), retryOrder.getCount());
                    payMap.put(StringDecoder.decode(new byte[]{}, 108), title);
                    payMap.put(StringDecoder2.decode(new byte[]{}, 92), retryOrder.getBaseValue());
                    payMap.put(StringDecoder2.decode(new byte[]{}, 215), retryOrder.getCaption());
                    PayBridge.this.orderPay(payMap);
                }
            });
            optionCount = 1;
        } else {
            firstPayType = 0;
        }

        if (plugin10 != null && plugin10.isEnabled()) {
            final ParamSet retryOrder = new ParamSet(orderMap);
            retryOrder.setPriority(2);
            retryOrder.setBaseValue(10);
            dialog.setTertiaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, Object> payMap = new HashMap<>();
                    payMap.put(StringDecoder2.decode(new byte[]{}, 25), retryOrder.getHint());
                    payMap.put(StringDecoder.decode(new byte[]{}, 102), retryOrder.getCount());
                    payMap.put(StringDecoder.decode(new byte[]{}, 27), title);
                    payMap.put(StringDecoder2.decode(new byte[]{}, 66), retryOrder.getBaseValue());
                    payMap.put(StringDecoder.decode(new byte[]{}, 150), retryOrder.getCaption());
                    PayBridge.this.orderPay(payMap);
                }
            });
            optionCount++;
        } else {
            // only one option: pay directly with the remaining type
            payType = firstPayType;
        }

        if (optionCount > 1) {
            dialog.show();
        } else if (optionCount == 1) {
            PaySdk.orderPay(order.getHint(), order.getCount(), payType, order.getCaption(), order.getAlias());
        }
    }

    public interface UnshippedCallback {
        void onUnshippedList(int state, String json);
    }
}
