package app.sdk.facade;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import app.strings.ExtraStringDecoder;
import app.strings.StringDecoder;
import app.cache.callback.CacheListener;
import app.dialog.PayBridge;
import app.dialog.PushManager;
import app.cache.entry.CacheMetadata;
import app.cache.entry.CacheRecord;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.PrefsStore;
import com.br.p.AnalyticsManager;
import com.deviceinfo.DeviceInfo;
import java.util.HashMap;
import java.util.Map;

// Wraps the game SDK's entry points: handling a charge result, which records the order
// and forwards payment data to analytics, plus thin pass-through methods for events and payments.
public class GameSdkFacade implements LifecycleObserver, AppContext {
    public Context context;

     public void TJChargeResult(String orderId){
        if (PushManager.getInstance().isThresholdReached ()) {
            PushManager.getInstance().retryWithDelay (orderId, new CacheListener() {
                @Override
                public void onRecord(CacheRecord record, CacheMetadata metadata) {
                    LogUtils.logDebug ( ExtraStringDecoder.decode ( new byte[]{},78 ), StringDecoder.decode(new byte[]{},160) + record.toString () );
                    LogUtils.logDebug (ExtraStringDecoder.decode(new byte[]{},203) , StringDecoder.decode(new byte[]{},60) + metadata.toString () );
                }
            }  );

        }

        LogUtils.logDebug ( StringDecoder.decode(new byte[]{},223) , StringDecoder.decode(new byte[]{},74) + orderId);


        // Already handled orders are kept as one concatenated string
        String orderIds = PrefsStore.getString(ExtraStringDecoder.decode(new byte[]{},219),  StringDecoder.decode(new byte[]{},97) , "");
        if (orderIds.contains(orderId)){
            LogUtils.logDebug (ExtraStringDecoder.decode(new byte[]{},56), StringDecoder.decode(new byte[]{},78) + orderId);

            return;
        }
        orderIds = orderIds + orderId;
        PrefsStore.putString(StringDecoder.decode(new byte[]{},251), ExtraStringDecoder.decode(new byte[]{},224), orderIds);
        LogUtils.logDebug (StringDecoder.decode(new byte[]{},41), StringDecoder.decode(new byte[]{},137) +orderIds);


         HashMap<String, String> giftAccept;
        // 支付成功后上报积分
         HashMap<String, String> stringHashMap= PayBridge.getInstance().getPayGiftParam(orderId,true);
         if (stringHashMap != null && !stringHashMap.isEmpty ()){
             giftAccept= new HashMap<String, String>();
             giftAccept.put(StringDecoder.decode(new byte[]{},193) , DeviceInfo.getSerialValue());
             giftAccept.put(StringDecoder.decode(new byte[]{},2) , DeviceInfo.getAndroidIdValue());
             giftAccept.put(StringDecoder.decode(new byte[]{},33), stringHashMap.get(StringDecoder.decode(new byte[]{},100)));
             giftAccept.put(ExtraStringDecoder.decode(new byte[]{},51), stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},20)));
             giftAccept.put(StringDecoder.decode(new byte[]{},226) , ""+ stringHashMap.get(StringDecoder.decode(new byte[]{},191)));
             giftAccept.put(ExtraStringDecoder.decode(new byte[]{},189), ""+stringHashMap.get(StringDecoder.decode(new byte[]{},4)));
             giftAccept.put(StringDecoder.decode(new byte[]{},238), stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},122)));
             giftAccept.put(StringDecoder.decode(new byte[]{},173), stringHashMap.get(StringDecoder.decode(new byte[]{},4)));
             giftAccept.put(StringDecoder.decode(new byte[]{},101), stringHashMap.get(StringDecoder.decode(new byte[]{},22)));
             giftAccept.put(ExtraStringDecoder.decode(new byte[]{},183), ""+stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},195)));
             giftAccept.put(StringDecoder.decode(new byte[]{},62), ""+stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},31)));

             String jiFenEx  = (String) stringHashMap.get(StringDecoder.decode(new byte[]{},18));
             if (jiFenEx != null && jiFenEx.length() > 0) {
                 try {
                     Map<String, String> stringMap=PrefsStore.parseStringMap(jiFenEx);
                     giftAccept.putAll(stringMap);
                 } catch (Exception e) {
                     LogUtils.logDebug (StringDecoder.decode(new byte[]{},79), StringDecoder.decode(new byte[]{},155) + e.toString ());
                 }
             }

             AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getAppId(),
                     ExtraStringDecoder.decode(new byte[]{},125), giftAccept);
         }else {
             LogUtils.logDebug (ExtraStringDecoder.decode(new byte[]{},48), StringDecoder.decode(new byte[]{},253) + orderId);
             giftAccept= new HashMap<String, String>();
             giftAccept.put(StringDecoder.decode(new byte[]{},59), orderId);
             AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getAppId(),
                     ExtraStringDecoder.decode(new byte[]{},115), giftAccept);
         }
     }

     public void TJCustomEvent(String event){
        AnalyticsManager.getInstance().event(context,event);
    }
     public void TJEventValue(String event,HashMap<String, String> map,int num){
        AnalyticsManager.getInstance().eventValue(context,event,map,num);
    }
     public void TJPay(double payAmount, double coinAmount, int source){
        AnalyticsManager.getInstance().pay(payAmount,coinAmount,source);
    }

     public void TJPayAndBuy(double cash, String item, int number, double price, int payType){
        AnalyticsManager.getInstance().pay(cash,item,number,price,payType);
    }
}
