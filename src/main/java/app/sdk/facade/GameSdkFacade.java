/*
 * Serves as the one entry point a game calls for ads, payments, analytics, login, invites,
 * cash-out and device queries. Most methods forward their arguments to an SDK singleton or to a
 * task held in AdTaskRegistry. Results come back the other way: init registers listeners with
 * those SDKs, and each listener turns its callback into an EventArgs or AdEvent posted on the
 * default EventBus. The single instance from getInstance holds the state shared by the lifecycle
 * callbacks, mHandler and the ad methods: the context, banner flags, the key countdown, cached
 * native-ad holders and the last pay result. init reads the context stored by initContext and runs
 * once, either when called directly or from the first onResume.
 */
package app.sdk.facade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.adconfig.AdConfigBridge;
import com.alvanex.LogBridge;
import com.balance.BalanceReporter;
import com.br.p.AnalyticsManager;
import com.deviceinfo.DeviceInfo;
import com.exposure.ExposureReporter;
import com.fenrofen.WebViewActivity2;
import com.invite.InviteApi;
import com.jh.ddlydmx.mi.R;
import com.nativebridge.NativeBridge;
import com.nativebridge4.NativeHelper;
import com.netcash.NetCashApi;
import com.qx.platform.PlatformInfo;
import com.result.ResultApi;
import com.velverex.SettingsStore;
import com.sdk.SdkInitializer;
import com.video.VideoConfig;
import com.welterex.AgentManager;

import ad.core.AdRequest;
import ad.core.AssetConfigLoader;
import ad.core.MessageRouter;
import ads.banner.NativeAdHolder;
import ad.core.NativeAdInfo;
import app.cache.callback.CacheListener;
import app.cache.entry.CacheMetadata;
import app.cache.entry.CacheRecord;
import app.common.util.TimeUtils;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.core2.ConfigCipher;
import app.crashreport.ServerApi;
import app.database.DatabaseHelper;
import app.device.AssetReader;
import app.device.KvStore;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.device.PermissionHelper;
import app.device.PrefsStore;
import app.device.UiHandler;
import app.dialog.ParamSet;
import app.dialog.PayBridge;
import app.dialog.PaySdkManager;
import app.dialog.PushManager;
import app.dialog.XmlConfigLoader;
import app.notice.IdCardUtil;
import app.notice.NoticeDialogManager;
import app.notice.ReportClient;
import app.sdk.base.common.util.JsonParser;
import app.sdk.core.base.modules.AdTask;
import app.sdk.core.base.modules.AdTaskRegistry;
import app.sdk.core.base.modules.AppInitializer;
import app.sdk.core.base.modules.InterstitialTask;
import app.sdk.core.base.modules.LaunchAppListener;
import app.sdk.core.base.modules.NewIntegralHandler;
import app.sdk.core.base.modules.NewIntegralHandlerV3;
import app.sdk.core.base.modules.OrderDataListener;
import app.sdk.core.base.modules.OrderStateHandler;
import app.sdk.pay.core.OrderReplenishManager;
import app.sdk.ad.core.AdAction;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import app.settings2.SettingsBridge;
import app.strings.ByteDecoder;
import app.strings.ByteDecoderOne;
import app.strings.ExtraStringDecoder;
import app.strings.StringCipher;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.toast.DensityUtil;
import app.work.tasks.CacheWorker;
import app.work.tasks.MessageEvent;
import app.work.tasks.WorkItem;
import app.work.tasks.WorkStatus;
import sdk.ads.core.manager.AdManager2;
import sdk.ads.platform.core.AdContainerManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observes a Lifecycle through the annotated onCreate, onStart, onResume, onPause, onStop and
 * onDestroy methods. These run only after the instance has been added as an observer to some
 * LifecycleOwner, and onDestroy removes it again from that owner.
 */
public class GameSdkFacade implements LifecycleObserver, AppContext {

    private final String TASK_DATA = StringDecoder2.decode(new byte[]{}, 8);
    /**
     * Holds the shared instance that getInstance returns. It is created on the first call and is
     * never cleared anywhere in this class.
     */
    public static GameSdkFacade gameManager;

    public final String TAG = StringDecoder2.decode(new byte[]{}, 247);

    /**
     * Set only by initContext. Later code uses it to start activities, read assets and system
     * services, build dialogs and show toasts. Methods that start an activity check that it is an
     * Activity first and only log when it is not.
     */
    public Context context;
    /**
     * Turns every call to init after the first into a no-op. It is set before any setup work runs,
     * so the init that onResume triggers on each resume returns at once, even if an earlier init
     * stopped partway through.
     */
    public boolean isInit = false;
    /**
     * Becomes true, together with keyEnabled, once the message-3 countdown brings keyTime down to
     * zero. isKey() returns it as it stands.
     */
    public boolean isKey = false;
    /**
     * Makes the first banner request in the five-argument openAd go through handler message 1.
     * closeAd sets it back to zero for two unit ids. A finished banner event sends message 1 again
     * while it is above zero.
     */
    public int bannerCount = 0;
    public String sceneName;
    public String nodeInfo;
    /**
     * Read by getKeyEnable. It can be set in two ways: the countdown forces it to true when
     * keyTime reaches zero, and setKeyEnable writes any value after a delay, so whichever runs
     * last wins.
     */
    public boolean keyEnabled = false;
    /**
     * Counts seconds left before the key is enabled, starting at 6. Each message 3 takes one off.
     * onPause and onResume check whether it is above zero to decide whether the countdown is still
     * running.
     */
    public int keyTime = 6;
    /**
     * Records that a banner was requested through the one-argument openAd. adConfigLoaded then
     * reopens that banner once, and closeAd clears the flag for one fixed unit id.
     */
    private boolean isOpenBanner = false;
    /**
     * Becomes true in onCreate only after redPacketTask.init() returns without throwing.
     * getChatList, getHbGroupMsg, getUserSysInfo and getWeChatInfo check this flag before they
     * touch their registry tasks.
     */
    public boolean isRedPacketModuleExist = false;

    /**
     * Holds the last ParamSet delivered by either pay callback, whatever its status.
     * showPayFailDialog reads it when its posted runnable runs.
     */
    private ParamSet mPayParams;
    /**
     * Holds the map passed to setDeeplinkParams, by reference. getLaunchOption returns it as JSON,
     * or "" while it is still null.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Created the first time openCDKeyDialog is called, using the context current at that moment,
     * and reused on every later call.
     */
    private InputDialog mCDKeyDialog;
    /**
     * Remembers the name and time of the last openAd call that was not rejected. It is the basis
     * for the one-second repeat guard in openAd(String).
     */
    private ItemInfo mOpenAdRecord;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // repeats every 30 seconds
                    mHandler.removeMessages(0);
                    AdManager2.getManager().hideAd();
                    // This rescheduling keeps the 30-second hide loop going until onPause removes
                    // code 0 or onDestroy clears every message. onResume, openYsAd, the
                    // five-argument openAd and showMsgAD start it again.
                    mHandler.sendEmptyMessageDelayed(0, 30 * TimeUtils.MILLIS_PER_SECOND);
                    break;
                case 1:
                    // shows the banner that was asked for
                    mHandler.removeMessages(1);
                    // Goes through the one-argument openAd, so a banner requested twice within a
                    // second is dropped by that method's repeat guard.
                    openAd(ByteDecoderOne.decode(new byte[]{}, 153));
                    break;
                case 2:
                    mHandler.removeMessages(2);
                    AdManager2.getManager().hideAd();
                    break;
                case 3:
                    // counts keyTime down once per second until the key is enabled
                    mHandler.removeMessages(3);
                    // Counts down before the check. From the starting value 6, the ticks give 5,
                    // 4, 3, 2, 1 and 0, so the sixth tick enables the key and sends no further
                    // message.
                    keyTime--;
                    LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 233) + keyTime + StringDecoder2.decode(new byte[]{}, 126) + keyEnabled);
                    if (keyTime <= 0) {
                        // Pinning the value at zero makes the keyTime > 0 checks in onPause and
                        // onResume fail from now on, so the countdown never restarts once it has
                        // finished.
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = isKey;
                    } else {
                        // Each tick schedules the next one a second later. The countdown therefore
                        // advances only while message 3 stays queued, which onPause prevents by
                        // removing it.
                        mHandler.sendEmptyMessageDelayed(3, TimeUtils.MILLIS_PER_SECOND);
                    }
                    break;
            }
        }
    };

    /**
     * Creates the instance lazily without synchronization. The Handler field is built along with
     * it, so the first call fixes which Looper thread mHandler uses.
     */
    public static GameSdkFacade getInstance() {
        if (gameManager == null)
            gameManager = new GameSdkFacade();

        return gameManager;
    }

    public boolean CDKeyIsSupport() {
        // Returns ServerApi.isAvailable() unchanged. useCDKey sends its request through the same
        // ServerApi class.
        return ServerApi.isAvailable();
    }

    /**
     * Maps a key (a scene name or native ad key) to a NativeAdHolder. getNativeData and showMsgAD
     * add entries, but only non-null ones. closeMSGAD and showMsgAD read it, isSameAdParam scans
     * it, and a finished-ad event removes entries whose request id matches.
     */
    private Map<String, NativeAdHolder> natMap = new HashMap<>();

    /**
     * Runs from the NativeBridge onLoaded callback that setAdCallback installs. It always hides
     * the current ad first. If a banner was asked for earlier, it clears the flag before
     * reopening, so each request is replayed only once.
     */
    private void adConfigLoaded() {
        AdManager2.getManager().hideAd();
        if (this.isOpenBanner) {
            this.isOpenBanner = false;
            openAd(ByteDecoderOne.decode(new byte[]{}, 153));
        }
    }

    /**
     * Does nothing when the registry has no appInitializer. Otherwise it hands the context to
     * onAppLaunch, near the end of init.
     */
    private void initAppLaunch(Context context) {
        AppInitializer dataTaskRegister = AdTaskRegistry.appInitializer;
        if (dataTaskRegister != null) {
            dataTaskRegister.onAppLaunch(context);
        }
    }

    private void startSplash() {
        // Whether a splash is shown depends only on AssetConfigLoader. The overlay is attached to
        // AdSdkManager's current activity, not to this.context.
        if (AssetConfigLoader.sharedInstance().shouldShowSplash())
            SplashLauncher.getInstance().showOverlay(AdSdkManager.sharedInstance().getActivity());
    }

    public void OpenWebGLGame(String gameUrl) {
        // Opens the page only from an Activity context. With any other context the URL is just
        // logged and nothing is started.
        if (this.context instanceof Activity) {
            Intent intent = new Intent(this.context, WebViewActivity2.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 117), gameUrl);
            context.startActivity(intent);
        } else {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 183) + gameUrl);
        }
    }

     public void TJChargeResult(String orderId){
        // When PushManager's threshold is reached, it also starts a delayed retry for the order.
        // The listener it passes only logs the record and metadata it receives.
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
        // Any order id found anywhere in the stored text counts as already handled. The method
        // then returns before storing or reporting anything.
        if (orderIds.contains(orderId)){
            LogUtils.logDebug (ExtraStringDecoder.decode(new byte[]{},56), StringDecoder.decode(new byte[]{},78) + orderId);

            return;
        }
        // The id is appended and saved before any analytics call. The order is therefore marked
        // handled even if building or sending the event below fails.
        orderIds = orderIds + orderId;
        PrefsStore.putString2(StringDecoder.decode(new byte[]{},251), ExtraStringDecoder.decode(new byte[]{},224), orderIds);
        LogUtils.logDebug (StringDecoder.decode(new byte[]{},41), StringDecoder.decode(new byte[]{},137) +orderIds);

         HashMap<String, String> giftAccept;
        // 支付成功后上报积分
         HashMap<String, String> stringHashMap= PayBridge.getInstance().getPayGiftParam(orderId,true);
         // A non-empty gift map produces a detailed event with fields copied from it. A null or
         // empty map produces a fallback event with a different name that carries only the order
         // id.
         if (stringHashMap != null && !stringHashMap.isEmpty ()){
             giftAccept= new HashMap<String, String>();
             // Device identifiers are put in first. Keys from the extra field merged further down
             // can overwrite any of these fixed entries.
             giftAccept.put(StringDecoder.decode(new byte[]{},193) , DeviceInfo.getSerialValue());
             giftAccept.put(StringDecoder.decode(new byte[]{},2) , DeviceInfo.getAndroidIdValue());
             giftAccept.put(StringDecoder.decode(new byte[]{},33), stringHashMap.get(StringDecoder.decode(new byte[]{},100)));
             giftAccept.put(ExtraStringDecoder.decode(new byte[]{},51), stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},20)));
             // Concatenating with "" turns a missing gift value into the text "null" instead of a
             // null map value. For example, an absent field is stored as the four-letter string
             // null.
             giftAccept.put(StringDecoder.decode(new byte[]{},226) , ""+ stringHashMap.get(StringDecoder.decode(new byte[]{},191)));
             giftAccept.put(ExtraStringDecoder.decode(new byte[]{},189), ""+stringHashMap.get(StringDecoder.decode(new byte[]{},4)));
             giftAccept.put(StringDecoder.decode(new byte[]{},238), stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},122)));
             giftAccept.put(StringDecoder.decode(new byte[]{},173), stringHashMap.get(StringDecoder.decode(new byte[]{},4)));
             giftAccept.put(StringDecoder.decode(new byte[]{},101), stringHashMap.get(StringDecoder.decode(new byte[]{},22)));
             giftAccept.put(ExtraStringDecoder.decode(new byte[]{},183), ""+stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},195)));
             giftAccept.put(StringDecoder.decode(new byte[]{},62), ""+stringHashMap.get(ExtraStringDecoder.decode(new byte[]{},31)));

             // The extra field is parsed with PrefsStore.parseStringMap and merged last. A parse
             // failure is only logged, and the event is still sent without the extra keys.
             String jiFenEx  = stringHashMap.get(StringDecoder.decode(new byte[]{},18));
             if (jiFenEx != null && jiFenEx.length() > 0) {
                 try {
                     Map<String, String> stringMap=PrefsStore.parseStringMap(jiFenEx);
                     giftAccept.putAll(stringMap);
                 } catch (Exception e) {
                     LogUtils.logDebug (StringDecoder.decode(new byte[]{},79), StringDecoder.decode(new byte[]{},155) + e.toString ());
                 }
             }

             // Uses AdSdkManager's context rather than this.context. This path therefore does not
             // depend on initContext having been called.
             AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(),
                     ExtraStringDecoder.decode(new byte[]{},125), giftAccept);
         }else {
             LogUtils.logDebug (ExtraStringDecoder.decode(new byte[]{},48), StringDecoder.decode(new byte[]{},253) + orderId);
             giftAccept= new HashMap<String, String>();
             giftAccept.put(StringDecoder.decode(new byte[]{},59), orderId);
             AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(),
                     ExtraStringDecoder.decode(new byte[]{},115), giftAccept);
         }
     }

     public void TJCustomEvent(String event){
        // The TJ methods that take no Context from the caller pass the stored context field. That
        // field stays null until initContext runs.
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

    public void TJPayResult(String cpOrderId, int channelId, String activityId, int orderAmt, String currency,
                            int orderState, String payChannel, String uid, int rebateRate,
                            String payOpenId, String otpCode, int userLevel) {
        // Sends every value as text: numeric arguments are concatenated with "". cpOrderId is sent
        // twice, under two different keys.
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

        // The event name is a fixed string. The context comes from AdSdkManager, so the call works
        // even before initContext.
        AnalyticsManager.getInstance()
                .event(AdSdkManager.sharedInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 54), paraMap);
    }

    public void TjPayCharge(HashMap<String, String> values, String orderId, int orderAmt, String cpOrderId, int payType) {
        // reportPayResult calls this method positionally. Its result becomes orderId, payMethod
        // becomes orderAmt, its orderId (or "") becomes cpOrderId, and price becomes payType. The
        // values map must not be null, because several fields are read from it.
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
        // Concatenating with "" turns a missing value into the text "null". For example, an absent
        // entry becomes the string null, never a null map value.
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

        // The extra text is parsed and merged after all fixed keys, so its keys win on any clash.
        // A parse failure is logged, and the event is still sent without the extra keys.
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
        // Uses AdContainerManager's current activity rather than this.context. When there is none,
        // task removal and finish are both skipped and only the process exit runs.
        Activity activity = AdContainerManager.getAdManager().getCurrentActivity();
        ActivityManager mActivityManager = activity != null
                ? (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 217)) : null;
        // getAppTasks and finishAndRemoveTask need API level 21. On older devices only the
        // activity finish and the process exit happen.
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
        // Ends the process, so nothing queued on mHandler or posted elsewhere runs afterwards.
        // initPay also reaches this method through PayBridge's game-exit callback.
        System.exit(0); // 返回值为0代表正常退出
    }

    public int authState() {
        // Returns 0 when the stored setting is empty or equals one fixed value, and 1 for any
        // other value.
        String authInfo = SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 195));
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
        // The query result is posted as EventArgs code 24 with the message only; errorCode is
        // dropped. Catching Throwable means a missing client module or any failure only logs.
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
        // unitid must not be null because equals is called on it. Only one fixed id clears
        // isOpenBanner.
        if (unitid.equals(StringDecoder.decode(new byte[]{}, 14)))
            isOpenBanner = false;
        LogUtils.logInfo(StringCipher.decode(new byte[]{}, 43),
                StringDecoder.decode(new byte[]{}, 53) + isOpenBanner);
        // Every close, whatever the unit id, is passed to AdManager2.trackAdEvent before the
        // banner checks below.
        AdManager2.getManager().trackAdEvent(unitid);
        // For these two ids, the banner counter is reset and any queued message 1 is cancelled. A
        // banner open that was still waiting therefore does not fire after the close.
        if (unitid.equals(StringDecoder.decode(new byte[]{}, 102)) || unitid.equals(StringCipher.decode(new byte[]{}, 51))) {
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String unitid) {
        NativeBridge.closeAutoPos(unitid);
    }

    public void closeMSGAD(String unitType) {
        // Only holders cached by getNativeData or showMsgAD can be closed here. The entry stays in
        // natMap after closing.
        if (natMap == null || natMap.isEmpty()) return;
        NativeAdHolder msgAd = natMap.get(unitType);
        if (null != msgAd) {
            final AdRequest adRequest = msgAd.getAdRequest();
            // The close is posted through UiHandler.post2 rather than run on the caller's thread.
            // The request is captured now, before the runnable runs.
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

    /**
     * 统计失败的关卡
     */
    public void failLevel(String arg1, String arg2) {
        AnalyticsManager.getInstance().failLevel(arg1, arg2);
    }

    /**
     * 统计完成关卡
     */
    public void finishLevel(String arg1, String arg2) {
        AnalyticsManager.getInstance().finishLevel(arg1, arg2);
    }

    /**
     * 后台-游戏配置-活动公告
     */
    public void gameHolidays() {
        try {
            // Catching Throwable means that a missing NoticeDialogManager class or a failing fetch
            // only logs; nothing reaches the caller.
            NoticeDialogManager manager = NoticeDialogManager.getInstance();
            if (manager != null) {
                manager.fetchRemoteConfig();
            } else {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 232));
            }
        } catch (Throwable e) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 201));
        }
    }

    public void gameSystemBind(String imei, String role, String user, String info, String extra, int score) {
        AdSdkManager.sharedInstance().reportEventDetail(imei, role, user, info, extra, score);
    }

    public void gameSystemLogin(int code, String imei, String role, String user, String info, int flag, int num, int report, int selfReport, HashMap<String, String> params, String arg1, String arg2, String arg3) {
        // A null params map becomes "". Otherwise the map is written as JSON and one fixed
        // substring is replaced before everything is passed to sendDeviceInfo.
        String paramsStr = params != null ? new JSONObject(params).toString().replace(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 56)) : "";
        AdSdkManager.sharedInstance().sendDeviceInfo(code, imei, role, user, info, flag, num, report, selfReport, paramsStr, arg1, arg2, arg3);
    }

    public void gameSystemReport(int code, String imei, int action, int conversion, int result, HashMap<String, String> params, String extra1, String extra2) {
        // params is handled like in gameSystemLogin. extra1 and extra2 each get their own fixed
        // replacement before reportFullEvent.
        String paramsStr = params != null ? new JSONObject(params).toString().replace(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 225)) : "";
        extra1 = (extra1 != "") ? extra1.replace(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 179)) : extra1;
        extra2 = (extra2 != "") ? extra2.replace(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 34)) : extra2;
        AdSdkManager.sharedInstance().reportFullEvent(code, imei, action, conversion, result, paramsStr, extra1, extra2);
    }

    public String getAdPositionParam(String arg1, String arg2) {
        return NativeBridge.lookupPosition(arg1, arg2);
    }

    public String getAndroidId() {
        // Each device getter returns a DeviceInfo value unchanged. The getter names do not always
        // match the DeviceInfo call: getAppKey uses getImeiValue, getAppid uses getSerialValue and
        // getPrjid uses getAndroidIdValue.
        return DeviceInfo.getAndroidIdValue();
    }

    public String getAppKey() {
        return DeviceInfo.getImeiValue();
    }

    public String getAppName() {
        return DeviceInfo.getAppName();
    }

    public String getAppid() {
        return DeviceInfo.getSerialValue();
    }

    public String getAssetsFileData(String arg1) {
        // Reads the named asset as text through AssetReader, using AdSdkManager's context rather
        // than this.context.
        return AssetReader.readAssetText(arg1, AdSdkManager.sharedInstance().getContext());
    }

    public boolean getAuditSwitch() {
        // True only when the stored setting is non-empty and equals one fixed value. An empty or
        // missing setting gives false.
        String result = SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 138));
        if (!TextUtils.isEmpty(result)) {
            return result.equals(StringDecoder2.decode(new byte[]{}, 32));
        }
        return false;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    public int getBannerHeight(String arg1) {
        // Looks the id up first with the last argument 0 and then with 1. Only when both lookups
        // return null or empty text does it give up and return 0.
        String adInfo = NativeBridge.lookupAdId(arg1, 0, 0, 0, 0, 0);
        if (adInfo == null || adInfo.length() <= 0) {
            adInfo = NativeBridge.lookupAdId(arg1, 0, 0, 0, 0, 1);
        }
        if (adInfo == null || adInfo.length() <= 0) {
            return 0;
        }
        // A request that fails to parse also gives 0. A parsed request maps banner type 1 to 80
        // dp, 2 to 100, 3 to 120 and 4 to 150, and any other type to 50. For example, type 3 asks
        // DensityUtil to convert 120 dp.
        AdRequest adRequest = AdContainerManager.getAdManager().parseAdInfo(adInfo);
        if (adRequest != null) {
            switch (adRequest.getBannerType()) {
                case 1:
                    return DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 80.0F);
                case 2:
                    return DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 100.0F);
                case 3:
                    return DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 120.0F);
                case 4:
                    return DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 150.0F);
                default:
                    return DensityUtil.dpToPx(AdSdkManager.sharedInstance().getContext(), 50.0F);
            }
        }
        return 0;
    }

    public void getBlackConfig(String arg1) {
        AdSdkManager.sharedInstance().setRemoteTag(arg1);
    }

    public String getBuyChannel() {
        return DeviceInfo.getCachedOaid();
    }

    public String getBuyUserId() {
        return DeviceInfo.getBuyerId();
    }

    public void getCashConfig() {
        BalanceReporter.report();
    }

    public String getChannel() {
        // Returns the device channel unless it contains one fixed marker; in that case a fixed
        // fallback string comes back. The channel must not be null.
        String deviceChannel = DeviceInfo.getDeviceChannel();
        String replaceStr = StringDecoder2.decode(new byte[]{}, 82);
        return !deviceChannel.contains(replaceStr) ? deviceChannel : StringDecoder.decode(new byte[]{}, 63);
    }

    public int getChargeStatus() {
        return DeviceInfo.getChargingPlugType();
    }

    public void getChatList() {
        // chatTask is used without a null check. The call therefore depends on onCreate having
        // found and initialized the red-packet module.
        if (isRedPacketModuleExist) {
            AdTaskRegistry.chatTask.requestChatList();
        }
    }

    public String getConfigValue(String arg1) {
        // Both config getters pass the key straight through: one reads AdSdkManager's config, the
        // other AdConfig's meta values.
        return AdSdkManager.sharedInstance().getConfigValue(arg1);
    }

    public String getConfigVigameValue(String key) {
        return AdConfig.getInstance().getMetaValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        // True unless the meta value equals one fixed test value, so an unset meta value counts as
        // on. The value must not be null, because equals is called on it.
        String keyName = StringDecoder2.decode(new byte[]{}, 71);
        String value = AdConfig.getInstance().getMetaValue(keyName);
        String testValue = StringDecoder2.decode(new byte[]{}, 68);
        return !value.equals(testValue);
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public String getCustomSwitch(String key) {
        return SettingsStore.fetchValue(key);
    }

    public String getDefaultFeeInfo() {
        // Returns the raw XML of the default fee config, or "" when PayBridge has none.
        XmlConfigLoader config = PayBridge.getInstance().getDefaultFeeInfo();
        if (config != null) {
            return config.getRawXml();
        }
        return "";
    }

    public String getDefaultFeeItem(int arg1) {
        // Looks the item up by id in the default fee config. A missing config or a missing item
        // both give "".
        XmlConfigLoader config = PayBridge.getInstance().getDefaultFeeInfo();
        if (config != null) {
            XmlConfigLoader.ConfigItem item = config.findItem(arg1);
            if (item != null) {
                return item.getValue();
            }
        }
        return "";
    }

    public int getDefaultPayType() {
        return PayBridge.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String arg1) {
        ServerApi.sendReport(arg1);
    }

    public String getDnid() {
        return DeviceInfo.getRemoteIdentifier();
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    public String getFeeInfoByType(int arg1) {
        // Same as the default fee lookups, but the config comes from PayBridge.getFeeInfo for the
        // given type.
        XmlConfigLoader config = PayBridge.getInstance().getFeeInfo(arg1);
        if (config != null) {
            return config.getRawXml();
        }
        return "";
    }

    public String getFeeItemByTypeAndId(int arg1, int arg2) {
        XmlConfigLoader config = PayBridge.getInstance().getFeeInfo(arg1);
        if (config != null) {
            XmlConfigLoader.ConfigItem item = config.findItem(arg2);
            if (item != null) {
                return item.getValue();
            }
        }
        return "";
    }

    public void getHbGroupMsg(int arg1, String arg2) {
        // Same guard as getChatList: the chat task is called only after the red-packet module was
        // initialized in onCreate.
        if (isRedPacketModuleExist)
            AdTaskRegistry.chatTask.sendGroupMessage(arg1, arg2);
    }

    public int getHideAdFlag() {
        // Reads a stored int with default 0. setHideAdFlag is the method that writes this flag.
        return PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 4), 0);
    }

    public String getImei() {
        return DeviceInfo.getStableDeviceId();
    }

    public String getImsi() {
        return DeviceInfo.getImsiValue();
    }

    public void getIntegralData() {
        // Runs the integral task only when the registry holds one. Any result comes back through
        // the WorkItem added in setIntegralCallBack.
        AdTask adTask = AdTaskRegistry.integralTask;
        if (adTask != null) {
            adTask.run();
        }
    }

    public void getInviteDevoteList(int page, int pageSize) {
        InviteApi.queryDevoteList(page, pageSize);
    }

    public void getInviteDrawList(int page, int pageSize) {
        InviteApi.queryDrawList(page, pageSize);
    }

    public void getInviteInfo() {
        InviteApi.queryInfo();
    }

    public int getIsHarmonyOs() {
        // Returns whatever DeviceInfo.detectHookFramework() reports, unchanged.
        return DeviceInfo.detectHookFramework();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public String getLaunchOption() {
        // Gives "" until setDeeplinkParams has stored a map. After that it serializes the stored
        // map again on every call.
        if (mDeeplinkParams == null)
            return "";
        return new JSONObject(mDeeplinkParams).toString();
    }

    public void getLostOrderData() {
        // The unversioned call uses orderListener.fetch, while getLostOrderDataV3 runs
        // interstitialTask. Each does nothing when its task is missing.
        OrderDataListener orderDataListener = AdTaskRegistry.orderListener;
        if (orderDataListener != null) {
            orderDataListener.fetch();
        }
    }

    public void getLostOrderDataV3() {
        InterstitialTask dialogTask = AdTaskRegistry.interstitialTask;
        if (dialogTask != null) {
            dialogTask.run();
        }
    }

    public String getLsn() {
        return DeviceInfo.getHashedIdString();
    }

    public void getMailConfig(String arg1) {
        AdSdkManager.sharedInstance().setUserTag(arg1);
    }

    public int getMarketType() {
        return PayBridge.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    /**
     * Returns the native ad data for the key as JSON and caches its holder.
     */
    public String getNativeData(String key) {
        Map<String, Object> map = new HashMap<>();
        // The holder comes from MessageRouter. A found holder is cached in natMap under this key,
        // so closeMSGAD, showMsgAD and isSameAdParam can reach it later. A miss returns "" and
        // leaves any earlier entry for the key in place.
        NativeAdHolder natAdHolder = MessageRouter.sharedInstance().findNativeAd(key);
        if (natAdHolder != null) {
            AdRequest adInfo = natAdHolder.getAdRequest();
            map.put(StringDecoder2.decode(new byte[]{}, 180), adInfo.getAdId());
            map.put(StringDecoder2.decode(new byte[]{}, 205), natAdHolder.getPlacement());
            map.put(StringDecoder2.decode(new byte[]{}, 26), natAdHolder.getSourceName());
            map.put(StringDecoder2.decode(new byte[]{}, 135), natAdHolder.getExtra());
            JSONObject json = new JSONObject(map);
            natMap.put(key, natAdHolder);
            return json.toString();
        }
        return "";
    }

    public int getNetState() {
        return DeviceInfo.getNetworkState();
    }

    public void getNodeInfo() {
        // Posts code 18 with no payload. getAutoNodeInfo returns whatever setNodeInfo stored last.
        EventBus.getDefault().post(new EventArgs(18));
    }

    public String getOaid() {
        return DeviceInfo.getCachedOaid();
    }

    public String getOpenGLVersion() {
        // Needs the stored context. The service name is a fixed string whose result is cast to
        // ActivityManager.
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(StringDecoder2.decode(new byte[]{}, 251));
        return activityManager
                .getDeviceConfigurationInfo()
                .getGlEsVersion();
    }

    public void getOrderData(String arg1) {
        OrderDataListener orderDataListener = AdTaskRegistry.orderListener;
        if (orderDataListener != null) {
            orderDataListener.fetchOrder(arg1);
        }
    }

    public void getUserInfo(int agentId, final LoginCallback imp) {
        // With a response, the callback gets success when the code is 0, plus the fields that
        // fillMap writes, as JSON. With no response it gets false and "". A null callback means
        // nothing is reported.
        AgentManager.getInstance().updateUserInfo(agentId, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (imp != null) {
                    if (response != null) {
                        HashMap<String, String> info = new HashMap<>();
                        response.fillMap(info);
                        imp.onResult(response.getCode() == 0, new JSONObject(info).toString());
                        return;
                    }
                    imp.onResult(false, "");
                }
            }
        });
    }

    public void init() {
        // Runs once per instance. Later calls, including the one onResume makes on each resume,
        // return here.
        if (isInit) {
            return;
        }
        isInit = true;
        boolean isDebug = false;
        try {
            // Debug mode follows FLAG_DEBUGGABLE in the application info. If reading that info
            // throws, for example because context is still null, debug mode is turned on instead.
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {
            isDebug = true;
        }

        LogUtils.logInfo( StringDecoder2.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 23));
        DeviceInfo.prepareDeviceInfo();

        // All callbacks are installed before the ad and pay SDKs below are set up. setAdCallback
        // also schedules a hide three seconds out when AdSdkManager already has a config.
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();

        setSurveyCallBack();
        setSurveyProductCallBack();

        // Builds the config for the ad SDK: cache and tracking are both disabled, and debug mode
        // comes from the flag above.
        ConfigCipher.Builder builder = new ConfigCipher.Builder();
        builder.disableCache();

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 116) + isDebug);
        builder.setDebugMode(isDebug);

        builder.disableTracking();

        ConfigCipher config = builder.build();
        app.core2.AdManager2.init3(context, config);
        // The remaining steps run in a fixed order: payments, the SDK initializer, enabling video,
        // AdSdkManager start, the app-launch hook and finally the splash overlay.
        this.initPay();
        new SdkInitializer().init(context);
        VideoConfig.setVideoEnabled(true);
        AdSdkManager.sharedInstance().startIfReady();
        initAppLaunch(context);
        startSplash();
    }

    public void initContext(Context context) {
        // Stores the reference as given. Call it before init and before any method that reads
        // context, such as showToast, getOpenGLVersion or openCDKeyDialog.
        this.context = context;
    }

    public boolean grantedPermission(String permission) {
        // Checks the permission against the stored context through PermissionHelper.
        return PermissionHelper.isGranted(context, permission);
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        // A null stream gives "". Any read error is printed, and the text gathered up to that
        // point is returned.
        if (null == bufferedInputStream) {
            return "";
        }
        //用于保存字符
        StringBuilder result = new StringBuilder();
        //用于每次读取的字符数，和接收字符串数组
        byte[] buffer = new byte[512];
        int hasRead = 0;
        try {
            // Reads in 512-byte chunks and converts each chunk to text with the platform default
            // charset. Reading stops at the end of the stream or after the first read that returns
            // fewer than 512 bytes. For example, reads of 512, 512 and 176 bytes append three
            // pieces and then stop.
            while ((hasRead = bufferedInputStream.read(buffer)) > 0) {
                String s = new String(buffer, 0, hasRead);
                result.append(s);
                buffer = new byte[512];

                if (hasRead < 512){
                    //证明读完了
                    buffer = null;
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //返回读到的字符串
        return result.toString();
    }

    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    public String getVerName() {
        return DeviceInfo.getVersionName();
    }

    public String getPrjid() {
        return DeviceInfo.getAndroidIdValue();
    }

    public String getUuid() {
        return DeviceInfo.getRandomUuid();
    }

    /**
     * 获取当前wifi的SSID
     *
     * @return wifi的SSID（WLAN名称）
     */
    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getSignature() {
        // Returns NativeHelper.getNativeValue(). Any exception is logged and gives "".
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 226));
        try {
            String check = NativeHelper.getNativeValue();
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 42),   StringDecoder.decode(new byte[]{}, 131) + check);
            return check;
        } catch (Exception e) {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 77),
                    StringDecoder.decode(new byte[]{}, 11) + e.toString());
            return "";
        }
    }

    /**
     * 得到未发货订单列表
     */
    public String getUnshippedOrderList() {
        // Both unshipped-order calls go to PayBridge. The threaded version delivers its list
        // through the callback that initPay installs, which posts code 26.
        return PayBridge.getInstance().getUnshippedOrderList();
    }

    /**
     * 在后台线程获取未发货订单列表
     */
    public void getUnshippedOrderListInThread() {
        PayBridge.getInstance().getUnshippedOrderListInThread();
    }

    public void getOrderDataV3(String orderDataArray) {
        // The V3 calls go to AdTaskRegistry.interstitialTask, while getProdouctData uses
        // orderDataListener. Each call does nothing when its task is missing.
        if (AdTaskRegistry.interstitialTask != null) {
            AdTaskRegistry.interstitialTask.setOrderData(orderDataArray);
        }
    }

    public void getProdouctDataV3() {
        if (AdTaskRegistry.interstitialTask != null) {
            AdTaskRegistry.interstitialTask.requestProductData();
        }
    }

    public void getProdouctData() {
        if (AdTaskRegistry.orderDataListener != null) {
            AdTaskRegistry.orderDataListener.requestProductData();
        }
    }

    // =================================================站内问卷接入==========================

    public void getSurveyVerForNet() {

        //向服务端请求版本信息
        if (AdTaskRegistry.launchAppListener != null) {
            // The survey calls go to launchAppListener and do nothing when it is missing.
            AdTaskRegistry.launchAppListener.fetchVerForNet();
        }
    }

    public void getSurveyWinConfig() {

        //向服务端请求弹窗配置信息
        if (AdTaskRegistry.launchAppListener != null) {
            AdTaskRegistry.launchAppListener.loadWinConfig();
        }
    }

    public int getSurveyResState() {

        // Without a launchAppListener the state is reported as 3. getQuestionResState uses the
        // same fallback for a missing feedTask.
        return AdTaskRegistry.launchAppListener != null ? AdTaskRegistry.launchAppListener.getState() : 3;
    }

    // =================================================答题接入==========================

    public void getVerForNet() {

        //向服务端请求版本信息
        if (AdTaskRegistry.feedTask != null) {
            // The question calls go to feedTask and are skipped when it is missing.
            AdTaskRegistry.feedTask.fetchVerForNet();
        }
    }

    public void getQuestionWinConfig() {

        //向服务端请求弹窗配置信息
        if (AdTaskRegistry.feedTask != null) {
            AdTaskRegistry.feedTask.loadWinConfig();
        }
    }

    public int getQuestionResState() {
        return AdTaskRegistry.feedTask != null ? AdTaskRegistry.feedTask.getResState() : 3;
    }

    public boolean identityCardVerification(String id) {
        // True only when IdCardUtil returns one fixed result string. That result must not be null,
        // because equals is called on it.
        if (!IdCardUtil.validateIdNumber(id).equals(StringDecoder2.decode(new byte[]{}, 175))) {
            return false;
        } else {
            return true;
        }
    }

    public String getUpdateInfo() {
        // getUpdateInfo returns NativeBridge's cached value. hideUpdateWin calls
        // NativeBridge.enableDebug().
        return NativeBridge.getCachedValue();
    }

    public void hideUpdateWin() {
        NativeBridge.enableDebug();
    }

    public String getTasksActvitys() {
        // Reads a stored string from KvStore and returns "" when none is stored.
        return KvStore.getString(StringDecoder.decode(new byte[]{}, 112), "");
    }

    public void getReportUserData() {

        AdSdkManager.sharedInstance().getReportUserData();
    }

    public void initGameConfig(int week) {
        AdSdkManager.sharedInstance().setOption(week);
    }

    public void getSceneName() {
        // Posts code 9 with no payload. setSceneName posts code 10 and stores the name that
        // getAutoSceneName returns.
        EventArgs e = new EventArgs(9);
        EventBus.getDefault().post(e);
    }

    public String getRedPacketSwitch() {

        return SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 22));
    }

    public String getXyxConfigString() {
        // Returns the config JSON held by AdManager2 as it stands.
        return AdManager2.getManager().getConfigJson();
    }

    public void getUserSysInfo(String info) {
        if (isRedPacketModuleExist) {
            // Like the chat calls, these red-packet calls run only after onCreate initialized the
            // module.
            AdTaskRegistry.redPacketTask.setSysInfo(info);
        }
    }

    public void getWeChatInfo(int error) {
        if (isRedPacketModuleExist) {
            AdTaskRegistry.redPacketTask.requestWeChatInfo(error);
        }

    }

    public int getVideoLimitOpenNum() {
        return VideoConfig.getVideoLimit();
    }

    /**
     * 初始化支付相关设置。
     * 包括游戏退出回调、支付结果回调、订单回调以及未发货订单列表回调的设置。
     */
    public void initPay() {
        // Called from init after the ad SDK is set up. PayBridge is given the stored context, so
        // initContext must already have run.
        PayBridge.getInstance().init(context);
        PayBridge.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {

                // The game-exit callback ends the process through applicationExit.
                applicationExit();

            }
        });
        PayBridge.getInstance().setPayResultCallback(new PaySdkManager.PlatformListener() {
            @Override
            public void onPlatformInfo(PlatformInfo platformInfo) {
            }

            @Override
            public void onPayResult(ParamSet payCallbackInfo) {

                // Hint, caption and description are read as pay type, message and order id before
                // the switch. mPayParams is updated even for statuses the switch ignores.
                int payType = payCallbackInfo.getHint();
                String msg = payCallbackInfo.getCaption();
                String orderId = payCallbackInfo.getDescription();
                mPayParams = payCallbackInfo;
                switch (payCallbackInfo.getStatus()) {
                    case 0:
                        // Statuses 0, 1 and 2 become payMethod 1, 2 and 3 in reportPayResult,
                        // always with price 0 on this callback. For example, status 1 calls
                        // reportPayResult(id, base, 2, 0), and there pay method 2 sets
                        // getPayGiftParam's flag to true.
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 1, 0);
                        // Each handled status posts code 11 with its own fixed status string, the
                        // pay type, the message and the order id.
                        EventBus.getDefault().post(new EventArgs(11, StringDecoder2.decode(new byte[]{}, 184), payType, msg, orderId));
                        break;
                    case 1:
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 2, 0);
                        EventBus.getDefault().post(new EventArgs(11, ByteDecoderOne.decode(new byte[]{}, 211), payType, msg, orderId));
                        break;
                    case 2:
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 3, 0);
                        EventBus.getDefault().post(new EventArgs(11, ByteDecoderOne.decode(new byte[]{}, 151), payType, msg, orderId));
                        break;
                    default:
                        break;
                }
            }
        });

        // The order callback maps status to payMethod the same way as the pay result callback, but
        // passes price 1 instead of 0.
        PaySdkManager.getInstance3().setOrderCallback(new PaySdkManager.OrderCallback() {
            @Override
            public void onOrderResult(ParamSet payCallbackInfo) {
                int payType = payCallbackInfo.getHint();
                String msg = payCallbackInfo.getCaption();
                String orderId = payCallbackInfo.getDescription();
                mPayParams = payCallbackInfo;
                switch (payCallbackInfo.getStatus()) {
                    case 0:
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 1, 1);
                        // Ids in this stored list take a separate path on success. They are
                        // reported through TJChargeResult, and the usual success event is not
                        // posted for them.
                        final String handFreeList = PrefsStore.getString(ByteDecoderOne.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 208), "");
                        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 108) + handFreeList + StringDecoder2.decode(new byte[]{}, 15) + orderId);

                        if (handFreeList.contains(orderId)) {
                            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 111), ByteDecoderOne.decode(new byte[]{}, 254));
                            // TJChargeResult keeps its own record of handled ids, so a repeated
                            // callback for the same order reports only once.
                            TJChargeResult(orderId);
                        } else {
                            EventBus.getDefault().post(new EventArgs(11, StringDecoder2.decode(new byte[]{}, 190), payType, msg, orderId));
                        }
                        break;
                    case 1:
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 2, 1);
                        EventBus.getDefault().post(new EventArgs(11, ByteDecoderOne.decode(new byte[]{}, 158), payType, msg, orderId));
                        break;
                    case 2:
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 3, 1);
                        EventBus.getDefault().post(new EventArgs(11, ByteDecoderOne.decode(new byte[]{}, 86), payType, msg, orderId));
                        break;
                    default:
                        break;
                }
            }
        });

        PayBridge.getInstance().setUnshippedCallback(new PayBridge.UnshippedCallback() {
            @Override
            public void onUnshippedList(int type, String orderList) {

                // The type is sent as text together with the raw order list, under code 26.
                EventBus.getDefault().post(new EventArgs(26, "" + type, orderList));

            }
        });

    }

    /**
     * 上报广告事件到邀请系统。
     */
    public void inviteADReport(int i) {
        InviteApi.adReport(i);
    }

    /**
     * 绑定微信账号到邀请系统。
     */
    public void inviteBindWX(String openId, String nickName, String headimg, String secondary) {
        InviteApi.bindWX(openId, nickName, headimg, secondary);
    }

    /**
     * 获取邀请系统的排名信息。
     */
    public void inviteGetRankInfo() {
        InviteApi.getRankInfo();
    }

    /**
     * 登录邀请系统。
     */
    public void inviteLogin() {
        InviteApi.login();
    }

    /**
     * 上报通关事件到邀请系统。
     */
    public void invitePassReport(int times) {
        InviteApi.passReport(times);
    }

    /**
     * 触发邀请系统的分享功能。
     */
    public void inviteShare() {
        InviteApi.share();
    }

    /**
     * 触发邀请系统的访问事件。
     */
    public void inviteVisit() {
        InviteApi.visit();
    }

    /**
     * 从邀请系统提现。
     */
    public void inviteWithDraw(int type, float gold) {
        InviteApi.withDraw(type, gold);
    }

    /**
     * 检查在特定关卡时某个广告位置是否开启广告。
     *
     * @param position 广告位置标识符
     * @param level     当前关卡编号
     * @return 如果广告开启则返回true，否则返回false
     */
    public boolean isAdBeOpenInLevel(String position, int level) {
        return AdConfigBridge.isAdBeOpenInLevel(position, level);
    }

    /**
     * 检查指定的广告槽位是否已准备好显示广告。
     *
     * @param slotId 广告槽位标识符
     * @return 如果广告准备好则返回true，否则返回false
     */
    public boolean isAdReady(String slotId) {
        // One fixed slot always counts as ready. Every other slot is checked through
        // AdManager2.checkSlot. slotId must not be null.
        if (slotId.equals(ByteDecoderOne.decode(new byte[]{}, 132))) {
            return true;
        }

        return AdManager2.getManager().checkSlot(slotId);

    }

    /**
     * 检查指定类型的广告是否存在。
     *
     * @param type 广告类型标识符
     * @return 如果该类型的广告存在则返回true，否则返回false
     */
    public boolean isAdTypeExist(String type) {
        return AdConfigBridge.isAdTypeExist(type);
    }

    /**
     * 检查指定的计费点是否存在。
     *
     * @param billingPoint 计费点标识符
     * @return 如果该计费点存在则返回true，否则返回false
     */
    public boolean isBillingPointExist(String billingPoint) {
        try {
            // Parsing first rejects non-numeric text and values outside the int range. For
            // example, "12" goes on to findItem(12), while "abc" returns false.
            Integer.valueOf(billingPoint);
        } catch (Exception e) {
            return false;
        }

        XmlConfigLoader controlInfo = PayBridge.getInstance().getDefaultFeeInfo();
        // There must be a default fee config, and it must contain that point.
        return controlInfo != null && controlInfo.findItem(Integer.parseInt(billingPoint)) != null;
    }

    /**
     * 检查指定的模块是否存在。
     *
     * @param moduleName 模块名称
     * @return 如果模块存在则返回true，否则返回false
     */
    public boolean isExistModule(String moduleName) {
        // Only names containing one fixed marker are checked at all; every other name gives false.
        if (moduleName.contains(ByteDecoderOne.decode(new byte[]{}, 98))) {
            String[] splitModuleNames = moduleName.split(StringDecoder2.decode(new byte[]{}, 64));
            String moduleNamePrefix = moduleName.replaceAll(ByteDecoderOne.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 74));
            final String needInstall;
            // Two parts are joined and looked up with default false. Anything else is read as
            // three parts with default true, so such a name needs at least three parts.
            if (splitModuleNames.length == 2) {
                String name = splitModuleNames[0] + StringDecoder2.decode(new byte[]{}, 186) + splitModuleNames[1];
                needInstall = SettingsBridge.obtainInstance().getFlag(name, false);

            } else {
                String name = splitModuleNames[0] + StringDecoder2.decode(new byte[]{}, 92) + splitModuleNames[1]
                        + ByteDecoderOne.decode(new byte[]{}, 180) + splitModuleNames[2];
                needInstall = SettingsBridge.obtainInstance().getFlag(name, true);
            }
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 221), moduleNamePrefix + StringDecoder2.decode(new byte[]{}, 234) + needInstall);
            // A non-empty flag that differs from the name prefix counts as installed, and the
            // asset scan is skipped.
            if (!TextUtils.isEmpty(needInstall) && !needInstall.equals(moduleNamePrefix)) {
                return true;
            }
            final AssetManager am = context.getAssets();
            String[] fileNameList;
            try {
                // Otherwise one fixed asset folder is listed. A listing error gives false.
                fileNameList = am.list(StringDecoder2.decode(new byte[]{}, 232));
            } catch (IOException e) {
                return false;
            }
            boolean isExist = false;
            if (fileNameList != null && fileNameList.length > 0) {
                // The loop keeps logging every file after a match. The result is true if any file
                // name contains the prefix.
                for (String fileName : fileNameList) {
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 186) + fileName);
                    if (fileName.contains(moduleNamePrefix)) {
                        isExist = true;
                    }
                }
            }
            return isExist;
        }

        return false;

    }

    /**
     * @return 返回isKey字段的值
     */
    public boolean isKey() {

        return isKey;
    }

    /**
     * 检查SDK是否支持“更多游戏”按钮功能。
     *
     * @return 如果支持“更多游戏”功能则返回true，否则返回false
     */
    public boolean isMoreGameBtn() {
        return PayBridge.getInstance().isMoreGame();
    }

    /**
     * 检查是否为新的wb版本。
     */
    public boolean isNewWbVer() {
        // Checks the same PushManager threshold that decides whether TJChargeResult starts a
        // delayed retry.
        return (PushManager.getInstance().isThresholdReached());
    }

    /**
     * 检查SDK是否准备好发起支付。
     *
     * @return 如果支付已准备好则返回true，否则返回false
     */
    public boolean isPayReady() {
        boolean result = false;
        XmlConfigLoader controlInfo = PayBridge.getInstance().getDefaultFeeInfo();
        // Needs a default fee config with more than one item. One item gives false, and two or
        // more give true.
        if (controlInfo != null && controlInfo.getItemCount() > 1)
            result = true;
        return result;
    }

    public boolean isSameAdParam(AdRequest adParam) {
        // Scans every cached native holder and skips null ones. It returns true on the first
        // request whose id equals adParam's id. adParam must not be null.
        if (natMap != null && !natMap.isEmpty()) {
            final Collection<NativeAdHolder> values = natMap.values();
            Iterator<NativeAdHolder> iterator = values.iterator();
            while (iterator.hasNext()) {
                NativeAdHolder am = iterator.next();
                if (am != null) {
                    final AdRequest item = am.getAdRequest();
                    if (adParam.getId() == (item.getId())) {
                        return true;

                    }

                }
            }
        }

        return false;
    }

    /**
     * 检查SDK是否支持退出游戏功能。
     *
     * @return 如果支持退出功能则返回true，否则返回false
     */
    public boolean isSupportExit() {
        return PayBridge.getInstance().isExitGame();
    }

    /**
     * 检查SDK是否支持特定类型的社交代理。
     *
     * @param id 社交代理类型标识符
     * @return 如果支持该类型的社交代理则返回true，否则返回false
     */
    public boolean isSupportSocialAgent(int id) {
        return AgentManager.getInstance().isSupportSocialAgent(id);
    }

    /**
     * 通过Kafka上报事件数据。
     *
     * @param i    事件类型标识符
     * @param text 与事件关联的数据文本
     */
    public void kafkaReport(int i, String text) {
        LogBridge.forwardLog(i, text);
    }

    /**
     * 使用指定的登录类型执行登录操作。
     *
     * @param type     登录类型标识符
     * @param callback 登录结果将被传递的回调接口实现
     */
    public void login(int type, final LoginCallback callback) {
        // With a response, the callback gets success when the code is 0, plus the response
        // message. With no response it gets false and "". A null callback means nothing is
        // reported.
        AgentManager.getInstance().login(type, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse requestInfo) {
                if (callback != null) {
                    if (requestInfo != null) {
                        callback.onResult(requestInfo.getCode() == 0, requestInfo.getMessage());
                        return;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    /**
     * 登录并获取用户信息。
     *
     * @param type     用于登录尝试的登录类型
     * @param callback 登录结果将被传递的回调接口实现
     */
    public void loginAndGetUserInfo(int type, final LoginCallback callback) {
        // Same login as above, but a response is passed on as the JSON of the fields that fillMap
        // writes, not as the message.
        AgentManager.getInstance().login(type, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse requestInfo) {
                if (requestInfo != null) {
                    if (callback != null) {
                        HashMap<String, String> info = new HashMap<>();
                        requestInfo.fillMap(info);
                        callback.onResult(requestInfo.getCode() == 0, new JSONObject(info).toString());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }

    /**
     * 从原生层检索配置字符串。
     *
     * @return 配置字符串
     */
    public String nativeGetConfigString() {
        return NativeBridge.getConfigString();
    }

    /**
     * 授予金币给用户。
     */
    public void netCashAwardCoins(int coins) {
        // Each netCash method passes its arguments unchanged to the NetCashApi method of the same
        // name and returns nothing to the caller.
        NetCashApi.awardCoins(coins);
    }

    /**
     * 绑定支付宝帐户。
     */
    public void netCashBindAL(String account) {
        NetCashApi.bindAL(account);
    }

    /**
     * 绑定微信帐户。
     */
    public void netCashBindWX(String openId, String nickName, String headimg, String secondary) {
        NetCashApi.bindWX(openId, nickName, headimg, secondary);
    }

    /**
     * 自定义提现。
     */
    public void netCashCustomWithDraw(String account, float gold) {
        NetCashApi.customWithDraw(account, gold);
    }

    /**
     * 进入钱包。
     */
    public void netCashEnterWallet() {
        NetCashApi.enterWallet();
    }

    /**
     * 获取用户的金币。
     */
    public void netCashGetCoins() {
        NetCashApi.getCoins();
    }

    /**
     * 新用户提现。
     */
    public void netCashGetNewWithDraw(String account, String name, float gold) {
        NetCashApi.getNewWithDraw(account, name, gold);
    }

    /**
     * 领取储蓄罐。
     */
    public void netCashGetPiggly() {
        NetCashApi.getPiggly();
    }

    /**
     * 获取储蓄罐信息。
     */
    public void netCashGetPigglyInfo() {
        NetCashApi.getPigglyInfo();
    }

    /**
     * 获取提现记录。
     */
    public void netCashGetRecordRequire(String recordId) {
        NetCashApi.getRecordRequire(recordId);
    }

    /**
     * 提现请求。
     */
    public void netCashGetRequireWithDraw(String account, String name, float gold) {
        NetCashApi.getRequireWithDraw(account, name, gold);
    }

    /**
     * 获取用户信息。
     */
    public void netCashGetUserInfo(String openId, String accessToken) {
        NetCashApi.getUserInfo(openId, accessToken);
    }

    /**
     * 获取提现配置。
     */
    public void netCashGetWithDrawConfig() {
        NetCashApi.getWithDrawConfig();
    }

    /**
     * 限额提现。
     */
    public void netCashLimitWithdraw(String account, int type, float gold) {
        NetCashApi.limitWithdraw(account, type, gold);
    }

    /**
     * 登录提现系统。
     */
    public void netCashLogin() {
        NetCashApi.login();
    }

    /**
     * 快速奖励。
     */
    public void netCashQuickAward(int type, String typeName, int value) {
        NetCashApi.quickAward(type, typeName, value);
    }

    /**
     * 微信登录提现系统。
     */
    public void netCashWXLogin(String openId, String nickName, String headimg, String secondary) {
        NetCashApi.wxLogin(openId, nickName, headimg, secondary);
    }

    /**
     * 金币提现。
     */
    public void netCashWithDrawCoins(String account, int type, float gold) {
        NetCashApi.withDrawCoins(account, type, gold);
    }

    /**
     * 提现。
     */
    public void netCashWithdraw(String account, int type, float gold) {
        NetCashApi.withdraw(account, type, gold);
    }

    /**
     * 登录结果的回调接口。
     */
    public interface LoginCallback {

        /**
         * 登录结果通知回调。
         *
         * @param success 一个布尔值，指示登录是否成功。
         * @param msg     附加信息字符串。
         */
        void onResult(boolean success, String msg);
    }

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)//activity创建时会触发该方法
	public void onCreate(LifecycleOwner source) {
		
		// The task inits below run in a fixed order. Each missing task is only logged, and the
		// rest still run.
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},0), ByteDecoderOne.decode(new byte[]{},222));

		if (AdTaskRegistry.adTask != null)
			AdTaskRegistry.adTask.init();
		else
			LogUtils.logDebug(StringDecoder2.decode(new byte[]{},250), StringDecoder2.decode(new byte[]{},202));

		if (AdTaskRegistry.orderDataListener != null)
			AdTaskRegistry.orderDataListener.init();
		else
			LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{},214), StringDecoder2.decode(new byte[]{},12));

		if(AdTaskRegistry.interstitialTask != null){
			AdTaskRegistry.interstitialTask.init();
		}else
			LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{},110), ByteDecoderOne.decode(new byte[]{},142));

		// Only the red-packet init is wrapped. If it throws, isRedPacketModuleExist stays false
		// and the red-packet calls elsewhere are skipped.
		try {
			if(AdTaskRegistry.redPacketTask != null){
				AdTaskRegistry.redPacketTask.init();
				isRedPacketModuleExist = true;
			}else
				LogUtils.logDebug(StringDecoder2.decode(new byte[]{},126), ByteDecoderOne.decode(new byte[]{},204));
		} catch (Throwable th) {
			th.printStackTrace();
		}

		if(AdTaskRegistry.feedTask != null){
			AdTaskRegistry.feedTask.init();
		}else
			LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{},27), ByteDecoderOne.decode(new byte[]{},146));

		if(AdTaskRegistry.launchAppListener != null)
			AdTaskRegistry.launchAppListener.init();
		else
			LogUtils.logDebug(StringDecoder2.decode(new byte[]{},108), StringDecoder2.decode(new byte[]{},183));

		if (mHandler != null) {
			// Starts the key countdown with its first tick one second after creation.
			mHandler.sendEmptyMessageDelayed(3, TimeUtils.MILLIS_PER_SECOND);
		}

		boolean isOaidEmpty = TextUtils.isEmpty(DeviceInfo.getCachedOaid());

		if (!isOaidEmpty){
			ByteDecoderOne.decode(new byte[]{},250);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)//activity销毁时会触发该方法
	public void onDestroy(LifecycleOwner source) {
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},130), ByteDecoderOne.decode(new byte[]{},115));
		if (mHandler != null) {
			// Clearing every message stops the 30-second hide loop, the key countdown and any
			// pending banner open or hide.
			mHandler.removeCallbacksAndMessages(null);
		}

        if (AdTaskRegistry.adTask != null) {
            AdTaskRegistry.adTask.cancel();
        }
		
		if (source != null){
			// Removes this observer from the owner's lifecycle. isInit stays true, so a later
			// resume does not run init again.
			source.getLifecycle().removeObserver(this);
		}

		if (AdTaskRegistry.orderDataListener != null)
			AdTaskRegistry.orderDataListener.cancel();

		if (AdTaskRegistry.interstitialTask != null) {
			AdTaskRegistry.interstitialTask.cancel();
		}
	}
	
	public void onPageEnd(String pageName) {
		AnalyticsManager.getInstance().onPageEnd(pageName);
	}

	public void onPageStart(String pageName) {
		AnalyticsManager.getInstance().onPageStart(pageName);
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)//activity暂停时会触发该方法
	public void onPause(LifecycleOwner source) {
		// Pause, resume and start reach PayBridge only when the owner is an Activity.
		if (source instanceof Activity) {
			PayBridge.getInstance().activityOnPause((Activity) source);
		}
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},244), StringDecoder2.decode(new byte[]{},237));
		// The countdown stops while paused and only runs in the foreground. keyTime keeps the
		// seconds that are left.
		if (keyTime > 0) {
			if (mHandler != null) {
				mHandler.removeMessages(3);
			}
		}

		if (mHandler != null) {
			mHandler.removeMessages(0);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)//activity恢复时会触发该方法
	public void onResume(LifecycleOwner source) {
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},219), StringDecoder2.decode(new byte[]{},173));
		// Calling init on every resume is harmless because of the isInit guard. The first resume
		// performs the full setup.
		init();
		if (source instanceof Activity) {
			PayBridge.getInstance().activityOnResume((Activity) source);
		}
		if (AdTaskRegistry.adTask != null) {
			AdTaskRegistry.adTask.resume();
		}

		// Restarts an unfinished countdown with a fresh one-second delay. For example, pausing at
		// keyTime 3 means three more ticks after resume enable the key.
		if (keyTime > 0) {
			if (mHandler != null) {
				mHandler.removeMessages(3);
				mHandler.sendEmptyMessageDelayed(3, TimeUtils.MILLIS_PER_SECOND);
			}
		}

		if (mHandler != null) {
			// Restarts the 30-second hide loop from zero on each resume.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, 30 * TimeUtils.MILLIS_PER_SECOND);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)//activity启动时会触发该方法
	public void onStart(LifecycleOwner source) {
		if (source instanceof Activity) {
			PayBridge.getInstance().activityOnStart((Activity) source);
		}
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},196), ByteDecoderOne.decode(new byte[]{},149));
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)//activity停止时会触发该方法
	public void onStop(LifecycleOwner source) {
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},62), StringDecoder2.decode(new byte[]{},241));
	}

	/*************************	外部调用定义方法 	**************************/
	
    /**
     * 打开活动提示页面
     */
	public void openActivityNotice() {
		AdSdkManager.sharedInstance().openActivityNotice();
	}
	
    /**
     * 打开活动页面
     */
    public void openActivityPage() {
    	AdSdkManager.sharedInstance().openActivityPage();
	}

    /**
     * 打开包装活动h5页面
     * @param link
     * @param title
     */
    public void openActivityWeb(String link, String title) {
    	AdSdkManager.sharedInstance().openActivityWeb(link, title);
    }
    
    /**
     * 打开平台对应广告
     * @param adName 
     */
    public void openAd(String adName) {
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},163), ByteDecoderOne.decode(new byte[]{},149) + adName);
    	boolean tempResult = false;
		// A second call for the same name within 1000 ms is dropped. For example, calls at t=0,
		// 800 and 1600 ms: the second is dropped, while the third proceeds because it is measured
		// against t=0.
		long timeNow = System.currentTimeMillis();

		//检查1秒内重复点击
		if (mOpenAdRecord != null && mOpenAdRecord.getName().equals(adName) && timeNow - mOpenAdRecord.getTimestamp() <= TimeUtils.MILLIS_PER_SECOND) {
			LogUtils.logInfo(StringDecoder2.decode(new byte[]{},171), ByteDecoderOne.decode(new byte[]{},160) + adName + ByteDecoderOne.decode(new byte[]{},203));
			return;
		} else {
			if (mOpenAdRecord == null) {
				mOpenAdRecord = new ItemInfo();
			}
			// The record is updated only when the call goes ahead. A different name always goes
			// ahead and replaces the record.
			mOpenAdRecord.setName(adName);
			mOpenAdRecord.setTimestamp(timeNow);
		}

		// One fixed name marks a banner request, so adConfigLoaded can replay it once the ad
		// config arrives.
		if (adName.equals(StringDecoder2.decode(new byte[]{},79))) {
			isOpenBanner = true;
		}
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},50), ByteDecoderOne.decode(new byte[]{},208) + isOpenBanner);

		boolean shortAd = false;

		// NativeBridge can veto the ad, except for one fixed name. A vetoed ad is only logged, and
		// no code 20 event is posted.
		if (NativeBridge.shouldSkipAd(adName)) {
			shortAd = !ByteDecoderOne.decode(new byte[]{},186).equals(adName);
		}

		if (shortAd) {
			LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},153), ByteDecoderOne.decode(new byte[]{},56) + adName + ByteDecoderOne.decode(new byte[]{},159));
		} else {
			// The show result and the name are posted as code 20.
			tempResult = AdManager2.getManager().showAd(adName);
			EventBus.getDefault().post(new EventArgs(20, tempResult, adName));
		}

		// A successful show queues message 2, which calls AdManager2.hideAd() on the handler's
		// thread after this method returns.
		if (tempResult) {
			mHandler.sendEmptyMessage(2);
		}
	}
    
	//点赞好评
    public void openAppraise(){
    	PayBridge.getInstance().openAppraise();
    }

    /**
     * 打开隐私策略页面
     */
    public void openPrivacyPolicy() {
        AdSdkManager.sharedInstance().openPrivacyPolicy();
    }

    /**
     * 打开免责协议页面
     */
    public void openUserAgreement() {
        AdSdkManager.sharedInstance().openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        // openUserAgreementByWeb and openUserAgreementNoCompany make the same call as
        // openUserAgreement.
        AdSdkManager.sharedInstance().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        AdSdkManager.sharedInstance().openUserAgreement();
    }

    public void openFeedback() {
        AdSdkManager.sharedInstance().openFeedback("");
    }

    public void openQuestionnaire(String url) {
        // Switches to the UI thread before starting the page. With a non-Activity context the URL
        // is only logged.
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent2 = new Intent(context, com.selnobex.WebViewActivity2.class);
                    intent2.putExtra(StringDecoder2.decode(new byte[]{}, 227), url);
                    context.startActivity(intent2);
                }else{
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 78) + url);
                }
            }
        });
    }

    public void openInnerUrl(String url) {
        AdSdkManager.sharedInstance().openInnerUrl(url);
    }

    /**
     * 打开链接
     *
     * @param url 链接地址
     */
    public void openUrl(String url) {
        AdSdkManager.sharedInstance().openUrl(url);
    }

    /**
     * 打开排行榜
     */
    public void openRank() {
        AdSdkManager.sharedInstance().openRank();
    }

    /**
     * 使用CDKey,打开输入CDKey的dialog
     */
    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.u56);
        }

        // The submit listener is set again on every call. A submit redeems the text through
        // useCDKey and then dismisses the dialog.
        mCDKeyDialog.setOnSubmitListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String str) {
                useCDKey(str);
                mCDKeyDialog.dismiss();
            }
        });
                mCDKeyDialog.show();
    }

    public void openAuth() {
        try {
            // Catching Throwable means a missing auth module or a failing openAuth only logs.
            if (AdTaskRegistry.authHandler != null) {
                AdTaskRegistry.authHandler.openAuth(context);
            } else {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 190));
            }
        } catch (Throwable e) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 110));
        }
    }
    public void openWxCustomer(String appId, String href, final LoginCallback callback) {
        AgentManager.getInstance().openWxCustomer(appId, href, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Nothing is reported when either the callback or the response is null. Otherwise
                // the callback always gets true, with the code and message as JSON.
                if (callback != null && apiResponse != null) {
                    JSONObject status = new JSONObject();
                    try {
                        status.put(StringDecoder.decode(new byte[]{}, 48), apiResponse.getCode());
                        status.put(StringDecoder2.decode(new byte[]{}, 185), apiResponse.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 243) + status.toString());
                    callback.onResult(true, status.toString());
                }
            }
        });
    }

    public void openMoreGame() {
        PayBridge.getInstance().openMoreGame();
    }

    public void openMarket(String url) {
        PayBridge.getInstance().openMarket(url);
    }

    public void openMarketPlus(String appId, String href) {
        AdSdkManager.sharedInstance().openMarketPlus(appId, href);
    }

    public void openDB() {
        DatabaseHelper.openDatabase(context);
    }

    public void openExitGame() {
        // Runs SDK init and opens the exit flow, then opens one fixed ad 500 ms later through
        // openAd, which is subject to its repeat guard.
        AdContainerManager.getAdManager().runSdkInit();
        PayBridge.getInstance().openExitGame();

        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                openAd(StringDecoder2.decode(new byte[]{}, 90));
            }
        }, 500L);
    }

    public void openClientCenter(String str, String str2, boolean z) {
        Log.d(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 209) + z);
        AdSdkManager.sharedInstance().openClientCenter(str, str2, z);
    }

    public int openDeepLink(String link) {
        try {
            Log.i(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 86) + link);
            // Sets a fixed action, the link as data and FLAG_ACTIVITY_NEW_TASK. It returns 1 once
            // the start call returns, and 0 on any exception, such as a null link or no matching
            // activity.
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, 37));
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openQuestionH5(String json) {
        // Both H5 openers do nothing when their registry handler is missing.
        if (AdTaskRegistry.questionH5Handler != null) {
            Log.e(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 244) + json);
            AdTaskRegistry.questionH5Handler.open(json);
        }
    }

    public void openSurveyH5(String json) {
        if (AdTaskRegistry.surveyH5Handler != null) {
            Log.e(StringDecoder.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 72) + json);
            AdTaskRegistry.surveyH5Handler.open(json);
        }
    }

    public void openAutoPos(String json) {
        NativeBridge.openAutoPos(json);
    }

    public void openIntegralActivity() {
        // The integral openers return quietly when their handler is missing. The V1 and V3 openers
        // use different registry fields.
        if (AdTaskRegistry.integralHandler == null) {
            return;
        }
        AdTaskRegistry.integralHandler.openIntegral();
    }

    public void openNewIntegralActivity(String json) {
        NewIntegralHandler handler = AdTaskRegistry.newIntegralHandler;
        if (handler != null) {
            handler.openNewIntegral(json);
        }
    }

    public void openNewIntegralActivityV3(String json) {
        NewIntegralHandlerV3 handler = AdTaskRegistry.newIntegralHandlerV3;
        if (handler != null) {
            handler.openNewIntegral(json);
        }
    }

    public void openDialogWeb(String url, String title) {
        AdSdkManager.sharedInstance().openDialogWeb(url, title);
    }

    public void openYsAd(String json, int x, int y, int width) {
        Log.i(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 199) + json);
        // The result is posted as code 20. Message 0 is then sent at once, so the handler calls
        // hideAd and starts the 30-second loop.
        boolean flag = AdManager2.getManager().showAdWithParams(json, x, y, width);
        EventBus.getDefault().post(new EventArgs(20, flag, json));
        mHandler.sendEmptyMessage(0);
    }

    public void openYsAdLimitSize(String json, int x, int y, int width, int height, int adtype) {
        Log.i(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 136) + json
                + StringDecoder2.decode(new byte[]{}, 110) + x
                + StringDecoder.decode(new byte[]{}, 34) + y
                + StringDecoder.decode(new byte[]{}, 47) + width
                + StringDecoder.decode(new byte[]{}, 147) + height
                + StringDecoder2.decode(new byte[]{}, 217) + adtype);
        // Whether a holder exists decides which path follows. When NativeBridge asks for a close
        // first and a holder exists, closeAd is called with the json text as the unit id.
        NativeAdHolder holder = AdContainerManager.getAdManager().requestAdInfo(json);

        if(NativeBridge.shouldCloseFirst(json)){
            if(holder!=null){
                closeAd(json);
            }
        }

        if (holder != null) {
            boolean flag = true;
            // adtype 1 or more passes the width through. Below 1, the width is sent as 0. For
            // example, adtype 0 with width 300 calls tryShowAd(json, x, y, 0, height).
            if (adtype >= 1) {
                flag = AdManager2.getManager().tryShowAd(json, x, y, width, height);
            } else {
                flag = AdManager2.getManager().tryShowAd(json, x, y, 0, height);
            }

            EventBus.getDefault().post(new EventArgs(20, flag, json));
            mHandler.sendEmptyMessage(0);
        } else {
            // Without a holder, only two fixed ad types or one fixed json value are shown, always
            // with the full size. Anything else is logged, and no event is posted.
            String type = NativeBridge.getAdType(json);
            if (StringDecoder2.decode(new byte[]{}, 3).equals(type)
                    || StringDecoder2.decode(new byte[]{}, 159).equals(type)
                    || json.equals(StringDecoder.decode(new byte[]{}, 177))) {
                boolean flag = true;
                flag = AdManager2.getManager().tryShowAd(json, x, y, width, height);
                EventBus.getDefault().post(new EventArgs(20, flag, json));
                mHandler.sendEmptyMessage(0);
            } else {
                Log.i(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 29) + NativeBridge.getAdType(json));
            }
        }
    }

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
        // With no order id, the temporary order info is reported instead. It is cleared
        // afterwards, so it can only be reported once.
        if (orderId == null || orderId.length() <= 0) {
            // No order id: fall back to the temporarily stored order info
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 19));
            HashMap orderParams = PayBridge.getInstance().getOrderTempInfo();
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 90), ByteDecoder.decode(new byte[]{}, 125) + (orderParams == null ? null : (String) orderParams.get(StringDecoder.decode(new byte[]{}, 54))));
            if (orderParams == null || orderParams.isEmpty()) {
                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 227), ByteDecoder.decode(new byte[]{}, 131));
            } else {
                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 181));
                // A timestamp is added to the temporary order info before it is sent.
                orderParams.put(ByteDecoder.decode(new byte[]{}, 255), String.valueOf(System.currentTimeMillis()));
                TjPayCharge(orderParams, "" + result, payMethod, "", price);
                PayBridge.getInstance().clearOrderTempInfo();
            }
        } else {
            // The flag is true only for pay methods 2 and 3, which the callbacks use for statuses
            // 1 and 2.
            HashMap giftInfo = PayBridge.getInstance().getPayGiftParam(orderId, payMethod == 2 || payMethod == 3);
            // Returns without reporting when the gift map is null or empty, or when it already
            // contains one fixed marker key.
            if (giftInfo == null || giftInfo.isEmpty() || giftInfo.containsKey(ByteDecoder.decode(new byte[]{}, 244))) {
                if (giftInfo != null && !giftInfo.isEmpty() && giftInfo.containsKey(StringDecoder.decode(new byte[]{}, 241))) {
                    LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 127));
                }
                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 145), ByteDecoder.decode(new byte[]{}, 49));
                return;
            }
            LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 245));
            // Price and pay method are added as text, along with one fixed marker entry.
            giftInfo.put(StringDecoder.decode(new byte[]{}, 148), "" + price);
            giftInfo.put(ByteDecoder.decode(new byte[]{}, 98), "" + payMethod);
            LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 183), ByteDecoder.decode(new byte[]{}, 71));
            giftInfo.put(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 91));
            // Only pay method 1, the success status, stores the map with PayBridge under the order
            // id.
            if (payMethod == 1) {
                PayBridge.getInstance().putPayMap(orderId, giftInfo);
            }
            TjPayCharge(giftInfo, "" + result, payMethod, orderId, price);
        }
    }

    public void reportUserData(String params) {
        String orderParams = params;
        // One fixed substring is replaced before the text goes to AdSdkManager.
        if (params != "") {
            orderParams = orderParams.replace(StringDecoder.decode(new byte[]{}, 20), ByteDecoder.decode(new byte[]{}, 55));
        }
        AdSdkManager.sharedInstance().reportUserData(orderParams);
    }

    public void reportUserGameInfo(String userId, String userName, int level, String serverId, String serverName, String vipLevel, int coinBalance, int diamondBalance, String extra) {
        PaySdkManager.getInstance().reportUserGameInfo(userId, userName, level, serverId, serverName, vipLevel, coinBalance, diamondBalance, extra);
    }

    public void requestPermissions(String permissionListJson) {
        // The text is split on one fixed separator into permission names. They are requested for
        // AdContainerManager's activity, not for this.context.
        PermissionHelper.requestPermissions(AdContainerManager.getInstance().getActivity(), permissionListJson.split(StringDecoder.decode(new byte[]{}, 147)));
    }

    public boolean redeemEnable() {
        // False unless the adTask exists and the stored setting equals one fixed value.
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
        // Nothing is tracked when the transformed text is null or empty. Otherwise the text is
        // sent as a single common parameter.
        String param = AdSdkManager.sharedInstance().transformText(abTestParams);
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 162) + param);
        if (param != null && !param.isEmpty()) {
            HashMap<String, Object> commonParams = new HashMap<>();
            commonParams.put(StringDecoder.decode(new byte[]{}, 102), param);
            AnalyticsManager.getInstance().trackCommonParameter(commonParams);
        }
    }

    public void pullLaunchAppList(String orderParams) {
        // Passes the text to launchAppListener, or does nothing when it is missing.
        LaunchAppListener listener = AdTaskRegistry.launchAppListener;
        if (listener != null) {
            listener.onLaunchAppList(orderParams);
        }
    }

    public void reportIntegral(String integralValue) {
        // Reports the value through adTask, or does nothing when it is missing.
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

    public void setAdCallback() {
        // Called once from init. It installs the NativeBridge listener whose onLoaded runs
        // adConfigLoaded.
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
            public void onAdShown(AdRequest adParam) {
                if (adParam != null) {
                    LogUtils.logInfo(StringCodec.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 69) + adParam.getPlacement());
                    // An ad shown on one fixed placement is closed right away through closeAd.
                    // Every shown ad is still posted as an AdEvent with 0 and 0.
                    if (adParam.getPlacement().equals(StringCodec.decode(new byte[]{}, 87))) {
                        closeAd(adParam.getAdId());
                    }

                    AdEvent adEvent = new AdEvent(adParam.getAdId(), adParam.getPrice(), adParam.getPriceModel(), adParam.getProvider(), adParam.getFormat(), adParam.getPlacement(), 0, 0, adParam.getMode(), adParam.getResult(), adParam.isOnline());
                    EventBus.getDefault().post(adEvent);
                }
            }

            @Override
            public void onAdEvent(AdRequest adParam, int eventType) {
                if (adParam != null) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 41), StringCodec.decode(new byte[]{}, 221) + eventType + StringDecoder.decode(new byte[]{}, 118) + adParam.getPlacement() + StringDecoder.decode(new byte[]{}, 34) + adParam);
                    // Only finished events on two fixed placements are handled. A positive
                    // bannerCount sends message 1, which opens the banner again.
                    if (eventType == AdRequest.EVENT_FINISHED) {
                        if (adParam.getPlacement().equals(StringDecoder.decode(new byte[]{}, 161)) || adParam.getPlacement().equals(StringDecoder.decode(new byte[]{}, 134))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            // For one placement whose request matches a cached native holder, the
                            // event details are posted as code 21.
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

                                AdEvent adEvent = new AdEvent(args);
                                // Removing through the values view also removes the map entries.
                                // Entries are never null, because every writer checks for null
                                // before caching.
                                natMap.values().removeIf(v -> v.getAdRequest().getId() == adParam.getId());
                                EventBus.getDefault().post(new EventArgs(21, adEvent.toString()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdDismiss(AdRequest adParam) {
                if (adParam != null) {
                    // Dismissal posts the same fields as onAdShown, except that the second number
                    // is 2 instead of 0.
                    AdEvent adEvent = new AdEvent(adParam.getAdId(), adParam.getPrice(), adParam.getPriceModel(), adParam.getProvider(), adParam.getFormat(), adParam.getPlacement(), 0, 2, adParam.getMode(), adParam.getResult(), adParam.isOnline());
                    EventBus.getDefault().post(adEvent);
                }
            }

            @Override
            public void onAdAction(AdRequest adParam, AdAction action, NativeAdInfo info) {
                if (adParam != null) {
                    LogUtils.logInfo(StringCodec.decode(new byte[]{}, 59), StringCodec.decode(new byte[]{}, 56) + adParam.getStatus() + StringCodec.decode(new byte[]{}, 201) + adParam.getAdId() + StringCodec.decode(new byte[]{}, 37) + action);
                    // A click on either of two placements closes the banner first. Clicks are
                    // posted with 0 and 3.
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

                        AdEvent adEvent = new AdEvent(args);
                        EventBus.getDefault().post(adEvent);
                    } else {
                        // Any other action is posted with 1 and 3. Its sid comes from the native
                        // info when that info is present.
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
                        AdEvent adEvent = new AdEvent(args);
                        if (info != null) adEvent.setSid(info.getSourceId());
                        EventBus.getDefault().post(adEvent);
                    }
                }
            }
        });

        AdManager2.getManager().registerCallback(new AdManager2.AdCallback() {
            @Override
            public void onAdClose() {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 25), StringCodec.decode(new byte[]{}, 168));
                // Each of the four callbacks posts code 25 with two strings. The reward callback
                // passes its type as text.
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
            // The delayed message 2 calls AdManager2.hideAd() three seconds later.
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    public void setAuthForceClose(boolean isforce) {
        try {
            // Catching Throwable means a missing dialog manager or a failing call only logs.
            NoticeDialogManager dialogManager = NoticeDialogManager.getInstance();
            if (dialogManager != null) {
                dialogManager.setEnabled(isforce);
            } else {
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 176));
            }
        } catch (Throwable e) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 140), ByteDecoderOne.decode(new byte[]{}, 198));
        }
    }

    public void setConsumeOrderSwitch(boolean consume) {
        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 210));
    }

    /**
     * Deeplink 启动参数列表
     */
    public void setDeeplinkParams(HashMap<String, String> params) {
        this.mDeeplinkParams = params;
    }

    public void setDomainType(int domainType) {
        BalanceReporter.setDomainType(domainType);
    }

    public void setGameName(String name) {
        NativeBridge.setGameName(name);
    }

    public void setGameSystemUrl(String url) {
        AdSdkManager.sharedInstance().setGameSystemUrl(url);
    }

    public void setHideAdFlag(int flag) {
        // Writes the flag that getHideAdFlag reads back with default 0.
        PrefsStore.putInt2(StringDecoder2.decode(new byte[]{}, 42), ByteDecoderOne.decode(new byte[]{}, 225), flag);
    }

    public void setIntegralCallBack() {
        if (AdTaskRegistry.integralTask != null) {
            // Added only when the integral task exists. Results are posted as code 6 with the
            // message and the success text.
            AdTaskRegistry.integralTask.addWorkItem(new WorkItem() {
                @Override
                public void onResult(String msg, String isSuccess) {
                    EventBus.getDefault().post(new EventArgs(6, msg, isSuccess));
                }
            });
        }
    }

    public void setJniCallBack() {
        // Routes each listener to one EventArgs code. Order requests and status responses use 4,
        // balance uses 5, results use 7, invites 16/2 = 8, messages 12, the log sink 3*5 = 15,
        // responses 17, ad reports 23, sessions 7*2 = 14 and the toggle 27. Code 14 is also posted
        // by useCDKey.
        OrderRequest.getInstance().setCallback(new OrderRequest.Callback() {
            @Override
            public void onResult(String codes, int status) {
                EventBus.getDefault().post(new EventArgs(4, codes, status));
            }
        });
        ToggleNotifier.getInstance().setListener(new ToggleNotifier.ToggleListener() {
            @Override
            public void onToggled(boolean alive) {
                EventBus.getDefault().post(new EventArgs(27, alive));
            }
        });
        AdSdkManager.sharedInstance().registerStatusListener(new NativeBridge.StatusListener() {
            @Override
            public void onResponse(String p1, int p2) {
                EventBus.getDefault().post(new EventArgs(4, p1, p2));
            }
        });
        AdSdkManager.sharedInstance().registerBalanceListener(new BalanceReporter.Listener() {
            @Override
            public void onBalance(String p1, int p2, int p3) {
                // Balance arguments are posted in reverse order: p3, then p2, then p1.
                EventBus.getDefault().post(new EventArgs(5, p3, p2, p1));
            }
        });
        AdSdkManager.sharedInstance().registerResultListener(new ResultApi.Listener() {
            @Override
            public void onEvent(int p1, String p2, String p3) {
                EventBus.getDefault().post(new EventArgs(7, p1, p2, p3));
            }
        });
        AdSdkManager.sharedInstance().registerInviteListener(new InviteApi.InviteListener() {
            @Override
            public void onEvent(int p1, String p2, String p3) {
                EventBus.getDefault().post(new EventArgs(16 / 2, p1, p2, p3));
            }
        });
        AdSdkManager.sharedInstance().addSdkListener(new NativeBridge.MessageListener() {
            @Override
            public void onMessage(int p1, String p2, String p3) {
                EventBus.getDefault().post(new EventArgs(12, p1, p2, p3));
            }
        });
        AdSdkManager.sharedInstance().registerLogSink(new LogBridge.LogSink() {
            @Override
            public void onMessage(int p1, String p2, String p3) {
                EventBus.getDefault().post(new EventArgs(3 * 5, p1, p2, p3));
            }
        });
        AdSdkManager.sharedInstance().addSdkCallback(new NativeBridge.ResponseListener() {
            @Override
            public void onResponse(String p1) {
                EventBus.getDefault().post(new EventArgs(17, p1));
            }
        });
        AdSdkManager.sharedInstance().addAdListener(new NativeBridge.ReportListener() {
            @Override
            public void onReport(String p1, int p2, String p3) {
                EventBus.getDefault().post(new EventArgs(23, p1, p2, p3));
            }
        });
        ServerApi.setSessionCallback(new ServerApi.SessionCallback() {
            @Override
            public void onSession(String p1, String p2, String p3) {
                // Session arguments are posted with p2 before p1.
                EventBus.getDefault().post(new EventArgs(7 * 2, p2, p1, p3));
            }
        });
        if (AdTaskRegistry.messageTask != null) {
            // The message task and the status task both post code 3 with their success value.
            AdTaskRegistry.messageTask.addObserver(new MessageEvent() {
                @Override
                public void onResult(boolean success) {
                    EventBus.getDefault().post(new EventArgs(3, success));
                }
            });
        }
        if (AdTaskRegistry.statusTask != null) {
            AdTaskRegistry.statusTask.setStatus(new WorkStatus() {
                @Override
                public void onResult(boolean success) {
                    EventBus.getDefault().post(new EventArgs(3, success));
                }
            });
        }
    }

    public void setKeyEnable(boolean ken, long time) {
        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 135) + ken + StringDecoder2.decode(new byte[]{}, 124) + this.keyEnabled);
        // The new value is applied time milliseconds later on UiHandler. For example, (false,
        // 2000) clears keyEnabled two seconds from now, unless the countdown later sets it to true
        // again.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                keyEnabled = ken;
                LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 75), ByteDecoderOne.decode(new byte[]{}, 109) + keyEnabled);
            }
        }, time);
    }

    public void setLogFlag(boolean flag) {
        NativeBridge.setLogFlag(flag ? 1 : 0);
    }

    public void setNodeInfo(String nodeInfo) {
        // Posts code 19 before storing the value that getAutoNodeInfo returns.
        EventArgs event = new EventArgs(19, nodeInfo);
        EventBus.getDefault().post(event);
        this.nodeInfo = nodeInfo;
    }

    public void setPayWxFirst() {
        // The two pay-order setters store 0 and 1 respectively as a preference value.
        PrefsStore.putInt2(ByteDecoderOne.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 115), 0);
    }

    public void setPayZfbFirst() {
        PrefsStore.putInt2(StringDecoder2.decode(new byte[]{}, 243), ByteDecoderOne.decode(new byte[]{}, 28), 1);
    }

    public void setQuestionnaire_survey(String url, String param) {
        // Installs the same kind of worker as setSurveyCallBack, which posts code 16 with state
        // and message.
        if (AdTaskRegistry.surveyTask != null) {
            AdTaskRegistry.surveyTask.setCacheWorker(new CacheWorker() {
                @Override
                public void onResult(String state, String msg) {
                    EventBus.getDefault().post(new EventArgs(16, state, msg));
                }
            });
        }
    }

    public void setSceneName(String sceneName) {
        EventArgs event = new EventArgs(10, sceneName);
        EventBus.getDefault().post(event);
        this.sceneName = sceneName;
    }

    public void setSurveyCallBack() {
        if (AdTaskRegistry.surveyTask != null) {
            AdTaskRegistry.surveyTask.setCacheWorker(new CacheWorker() {
                @Override
                public void onResult(String state, String msg) {
                    EventBus.getDefault().post(new EventArgs(16, state, msg));
                }
            });
        }
    }

    public void setSurveyProductCallBack() {
        if (AdTaskRegistry.surveyProductTask != null) {
            // The survey-product worker posts code 13, and the survey worker posts code 16.
            AdTaskRegistry.surveyProductTask.setCacheWorker(new CacheWorker() {
                @Override
                public void onResult(String state, String msg) {
                    EventBus.getDefault().post(new EventArgs(13, state, msg));
                }
            });
        }
    }

    public void setTjParameter(String tjParameter) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 106), ByteDecoderOne.decode(new byte[]{}, 91) + tjParameter);
        AnalyticsManager.getInstance().trackCustomParameter(tjParameter);
    }

    public void setTrackArtifact(String properties) {
        // Empty input does nothing. When something is already stored, old and new maps are merged
        // and new keys win. For example, stored {a:1,b:2} plus {b:3} gives {a:1,b:3}.
        if (properties.length() > 0) {
            String oldProperties = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 177), ByteDecoderOne.decode(new byte[]{}, 1), "");
            if (oldProperties.length() > 0) {
                HashMap<String, String> newProperties = PrefsStore.parseStringMap(properties);
                HashMap<String, String> oldP = PrefsStore.parseStringMap(oldProperties);
                Map<String, String> allMap = new HashMap<>();
                allMap.putAll(oldP);
                allMap.putAll(newProperties);
                properties = new JSONObject(allMap).toString();
            }
            // With nothing stored yet, the new text is saved as given without being parsed. The
            // saved text is wrapped in a fixed prefix and suffix before it is tracked.
            PrefsStore.putString2(StringDecoder2.decode(new byte[]{}, 83),  ByteDecoderOne.decode(new byte[]{}, 113), properties);
            String string = ByteDecoderOne.decode(new byte[]{}, 23) + properties + StringDecoder2.decode(new byte[]{}, 231);
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 82), ByteDecoderOne.decode(new byte[]{}, 157) + string);
            AnalyticsManager.getInstance().trackCustomParameter(string);
        }
    }

    public void share(HashMap<String, String> params) {
        AgentManager.getInstance().share(params);
    }

    public void shockPhone() {
        // Vibrates for 100 ms. shockPhoneTime uses the caller's duration instead. Both need the
        // stored context.
        Vibrator vibrator = (Vibrator) this.context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 50));
        vibrator.vibrate(100);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) this.context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 183));
        vibrator.vibrate(time);
    }

    public void showMsgAD(String scenename, String resurl) {
        // Message 0 runs first, so the handler hides the current ad and restarts the 30-second
        // loop.
        mHandler.sendEmptyMessage(0);
        // A cached holder is reused. Otherwise it is looked up through MessageRouter and cached.
        // If no holder is found, nothing is bound and no event is posted.
        if (natMap != null && !natMap.isEmpty() && natMap.get(scenename) != null) {
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    NativeAdHolder holder = natMap.get(scenename);
                    AdManager2.getManager().bindNativeAd(holder, resurl);
                }
            });
        } else {
            NativeAdHolder holder = MessageRouter.sharedInstance().findNativeAd(scenename);
            if (holder != null) {
                natMap.put(scenename, holder);
                UiHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        AdManager2.getManager().bindNativeAd(holder, resurl);
                    }
                });
            }
        }
    }

    public void showPayFailDialog() {
        if (mHandler != null) {
            // Runs on the handler's thread and reads mPayParams only then, so the most recent pay
            // result is used. Nothing happens before any pay callback has arrived.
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
        // Shows the toast on the caller's thread, using the stored context. useCDKey calls it from
        // inside runOnUi.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void xyxAdClickExposure(boolean clicked, String s2) {
        OrderRequest.getInstance().reportAdClickExposure(clicked, s2);
    }

    public void updateOrderState(String response) {
        // The V1 update goes to orderStateHandler, the V3 update to interstitialTask. Each is
        // skipped when its task is missing.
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

    /**
     * Returns fixed values: 0 for any button and -1 for any gift code.
     */
    public int getButtonType(int i2) { return 0; }

    public int getGiftCtrlFlagUse(int giftCode) { return -1; }

    public void openAd(final String posId, final int x1, final int y1, final int w, final int h) {
        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 41) + posId);
        // Any ad already showing for this id is closed before a new one is opened.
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
        // The result is posted as code 20. Message 0 then starts the hide loop.
        boolean result = AdManager2.getManager().showAdWithParams(posId, x1, w, h);
        EventBus.getDefault().post(new EventArgs(20, result, posId));
        mHandler.sendEmptyMessage(0);
    }

    public void closeBanner() {
        // Closes one fixed unit id. The click handler in setAdCallback calls this method.
        closeAd(ByteDecoderOne.decode(new byte[]{}, 153));
    }

    public void openMiniProgram(String data2, String data3) {

    }

    public void sumbitRankData(final String userId, final int score,
                               final int verify, final int rankType, final int mode) {
    }

    public void useCDKey(String token) {
        // The answer arrives asynchronously and is handled on the UI thread. A toast shows
        // result.host, then code 14 is posted with status, message and host.
        ServerApi.requestAsync(token, new ServerApi.ResultCallback() {
            @Override
            public void onResult(final ServerApi.ApiResult result) {
                MainThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(ByteDecoderOne.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 145));
                        showToast(result.host);
                        EventBus.getDefault().post(new EventArgs(14, new Object[]{result.status, result.message, result.host}));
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
        // The two overloads pass the map or the text to AnalyticsManager, along with the stored
        // context.
        AnalyticsManager.getInstance().event(context, eventStr, dataMap);
    }

    public void TJCustomEvent(String eventStr, String dataMap) {
        AnalyticsManager.getInstance().event(context, eventStr, dataMap);
    }

    public void notifyNotification(int id, String message, long currentTime, int delayTime, HashMap<String, String> userDataParams2) {

    }

    public void wordFilterUpdate() {
        AdSdkManager.sharedInstance().wordFilterUpdate();
    }

    public String wordFilter(String word) {
        return AdSdkManager.sharedInstance().wordFilter(word);
    }

    public void updateADCfg() {
        AdSdkManager.sharedInstance().updateADCfg();
    }

    public void openFeedback(String tag) {
        AdSdkManager.sharedInstance().openFeedback(tag);
    }

    public void gameSystemLogin(int id, String data1, String data2, String data3,
                                String data4, int level, int page, int spaceType,
                                int worldId, String level2, String data6,
                                String ald, String version) {
        // Only the level2 text gets a fixed replacement. A null value is passed on as null.
        String a = level2;
        if (a != null) {
            a = a.replace(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 123));
        }
        AdSdkManager.sharedInstance().sendDeviceInfo(id, data1, data2, data3, data4, level, page, spaceType, worldId, a, data6, ald, version);
    }

    public void gameSystemReport(int id, final String data1, int level, int page, int spaceType, String itemId2, String pbl, String ald) {
        String itemId = itemId2;
        if (itemId2 != null) {
            // itemId2 is replaced when it is not null. pbl and ald are replaced only when they are
            // also non-empty.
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
        // Runs on the UI thread and calls the nine-argument overload with a fixed log text.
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
        // Orders only when the default fee config has an item for this level. The rule comes from
        // that item and the pay type from getDefaultPayType. Otherwise nothing happens and no
        // callback is sent.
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
        // Changes the caller's map: when one fixed key is missing, the default pay type is added
        // as text. The order then goes out with rule 0.
        if (!callback2.containsKey(StringDecoder2.decode(new byte[]{}, 147))) {
            callback2.put(StringDecoder2.decode(new byte[]{}, 219), "" + getDefaultPayType());
        }
        PayBridge.getInstance().orderPay(0, callback2);
    }

    public void orderPay(int rule, HashMap<String, String> callback2) {
        // Same as above, but with the caller's rule instead of 0.
        if (!callback2.containsKey(ByteDecoderOne.decode(new byte[]{}, 171))) {
            callback2.put(ByteDecoderOne.decode(new byte[]{}, 200), "" + getDefaultPayType());
        }
        PayBridge.getInstance().orderPay(rule, callback2);
    }

    public void orderPay(boolean royal, String data) {
        try {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 17) + data);
            // The JSON is parsed into a map, and the default pay type is added when it is missing.
            // Rule 1 is used when royal is true, 0 otherwise. Parse errors are logged, and no
            // order is sent.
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
            // Rule 1 applies only when one fixed field equals one fixed value. A missing field
            // makes Objects.equals false, so the order goes out with rule 0.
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
