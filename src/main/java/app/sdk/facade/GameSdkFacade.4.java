package app.sdk.facade;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import com.br.p.AnalyticsManager;
import com.cpfzgw.NativeBridge;
import com.deviceinfo.DeviceInfo;
import com.invite.InviteApi;
import com.cash.BalanceReporter;
import com.velverex.SettingsStore;

import ad.core.AdManager3;
import ad.core.AdRequest;
import ad.core.MessageRouter;
import app.sdk.ad.holder.NativeAdHolder;
import app.sdk.base.common.task.AdTaskRegistry;
import app.sdk.base.common.task.listener.AdTask;
import app.sdk.base.common.task.listener.InterstitialTask;
import app.sdk.base.common.task.listener.OrderDataListener;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.crashreport.ServerApi;
import app.sdk.base.common.device.AssetReader;
import app.device.LogUtils;
import app.device.PrefsStore;
import app.dialog.PayBridge;
import app.dialog.XmlConfigLoader;
import app.notice.NoticeDialogManager;
import app.toast.DensityUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// Game SDK facade: forwards game calls to ads, configs, payments, logins, invites and analytics.
public class GameSdkFacade implements LifecycleObserver, Observer {
    public String nodeInfo;
    public String sceneName;
    public Context context;
    public boolean keyEnabled = false;
    public boolean isRedPacketModuleExist = false;    // 是否引入了红包模块
    private HashMap<String, String> mDeeplinkParams;
    private Map<String, Object> natMap = new HashMap<>();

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
        String paramsStr = params != null ? new JSONObject(params).toString().replace(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 56)) : "";
        AdSdkManager.sharedInstance().sendDeviceInfo(code, imei, role, user, info, flag, num, report, selfReport, paramsStr, arg1, arg2, arg3);
    }

    public void gameSystemReport(int code, String imei, int action, int conversion, int result, HashMap<String, String> params, String extra1, String extra2) {
        String paramsStr = params != null ? new JSONObject(params).toString().replace(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 225)) : "";
        extra1 = (extra1 != "") ? extra1.replace(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 179)) : extra1;
        extra2 = (extra2 != "") ? extra2.replace(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 34)) : extra2;
        AdSdkManager.sharedInstance().reportFullEvent(code, imei, action, conversion, result, paramsStr, extra1, extra2);
    }

    public String getAdPositionParam(String arg1, String arg2) {
        return NativeBridge.lookupPosition(arg1, arg2);
    }

    public String getAndroidId() {
        return DeviceInfo.getOaid();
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
        return AssetReader.readAssetText(arg1, AdSdkManager.sharedInstance().getContext());
    }

    public boolean getAuditSwitch() {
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
        String adInfo = NativeBridge.lookupAdId(arg1, 0, 0, 0, 0, 0);
        if (adInfo == null || adInfo.length() <= 0) {
            adInfo = NativeBridge.lookupAdId(arg1, 0, 0, 0, 0, 1);
        }
        if (adInfo == null || adInfo.length() <= 0) {
            return 0;
        }
        AdRequest adRequest = AdManager3.getAdManager().parseAdInfo(adInfo);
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
        String deviceChannel = DeviceInfo.getDeviceChannel();
        String replaceStr = StringDecoder2.decode(new byte[]{}, 82);
        return !deviceChannel.contains(replaceStr) ? deviceChannel : StringDecoder.decode(new byte[]{}, 63);
    }

    public int getChargeStatus() {
        return DeviceInfo.getChargingPlugType();
    }

    public void getChatList() {
        if (isRedPacketModuleExist) {
            AdTaskRegistry.chatTask.requestChatList();
        }
    }

    public String getConfigValue(String arg1) {
        return AdSdkManager.sharedInstance().transformKey(arg1);
    }

    public String getConfigVigameValue(String key) {
        return AdConfig.getInstance().getMetaValue(key);
    }

    public boolean getConsumeOrderSwitch() {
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
        XmlConfigLoader config = PayBridge.getInstance().getDefaultFeeInfo();
        if (config != null) {
            return config.getRawXml();
        }
        return "";
    }

    public String getDefaultFeeItem(int arg1) {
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
        if (isRedPacketModuleExist)
            AdTaskRegistry.chatTask.sendGroupMessage(arg1, arg2);
    }

    public int getHideAdFlag() {
        return PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 4), 0);
    }

    public String getImei() {
        return DeviceInfo.getStableDeviceId();
    }

    public String getImsi() {
        return DeviceInfo.getImsiValue();
    }

    public void getIntegralData() {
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
        return DeviceInfo.detectHookFramework();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public String getLaunchOption() {
        if (mDeeplinkParams == null)
            return "";
        return new JSONObject(mDeeplinkParams).toString();
    }

    public void getLostOrderData() {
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
        NativeAdHolder natAdHolder = MessageRouter.sharedInstance().findPlugin(key);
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
        EventBus.getDefault().post(new EventArgs(18));
    }

    public String getOaid() {
        return DeviceInfo.getCachedImeiOrFallback();
    }

    public String getOpenGLVersion() {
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
}
