package app.sdk.facade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.lifecycle.LifecycleObserver;

import com.welterex.AgentManager;
import com.deviceinfo.DeviceInfo;
import com.nativebridge.NativeBridge;
import com.nativebridge4.NativeHelper;
import com.velverex.SettingsStore;
import com.video.VideoConfig;

import app.core2.AdSdkManager;
import app.core2.AppConfig;
import app.core2.SdkBootstrap;
import app.sdk.core.common.module.AdTaskRegistry;
import app.device.KvStore;
import app.device.LogUtils;
import app.device.PermissionHelper;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import app.dialog.PayBridge;
import app.notice.IdCardUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedInputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Facade that forwards game-side SDK calls to the device, pay, survey, quiz and ad components,
 * and runs the SDK init sequence.
 */
public class GameSdkFacade implements LifecycleObserver, Observer {

    public Context context;

    public boolean isInit;

    public boolean isRedPacketModuleExist = false;

    public void getUserInfo(int agentId, final LoginCallback imp) {
        AgentManager.getInstance().updateUserInfo(agentId, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (imp != null) {
                    if (response != null) {
                        response.fillMap(new HashMap<>());
                        throw null;
                    }
                    imp.onResult(false, "");
                }
            }
        });
    }

    public interface LoginCallback {
        void onResult(boolean state, String errMsg);
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {
            isDebug = true;
        }

        LogUtils.logInfo( StringDecoder2.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 23));
        DeviceInfo.prepareDeviceInfo();

        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();


        setSurveyCallBack();
        setSurveyProductCallBack();


        AppConfig.Builder builder = new AppConfig.Builder();
        builder.disableCache();

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 116) + isDebug);
        builder.setDebugMode(isDebug);

        builder.disableTracking();

        AppConfig config = builder.build();
        SdkBootstrap.init3(context, config);
        this.initPay();
        VideoConfig.setVideoEnabled(true);
        AdSdkManager.sharedInstance().startIfReady();
        initAppLaunch(context);
        startSplash();
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public boolean grantedPermission(String permission) {
        boolean granted = PermissionHelper.isGranted(context, permission);
        return granted;
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        //用于保存字符
        StringBuilder result = new StringBuilder();
        //用于每次读取的字符数，和接收字符串数组
        byte[] buffer = new byte[512];
        int hasRead = 0;
        try {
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
        String pkgName = DeviceInfo.getPackageName();
        return  pkgName;
    }

    public String getVerName() {
        String versionName = DeviceInfo.getVersionName();
        return versionName;
    }

    public String getPrjid() {
        String androidId = DeviceInfo.getAndroidIdValue();
        return androidId;
    }

    public String getUuid() {
        String uuid = DeviceInfo.getRandomUuid();
        return uuid;
    }

    /**
     * 获取当前wifi的SSID
     *
     * @return wifi的SSID（WLAN名称）
     */
    public String getWifiSSID() {
        String ssid = DeviceInfo.getWifiSsid();
        return ssid;
    }

    public String getSignature() {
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
        return PayBridge.getInstance().getUnshippedOrderList();
    }

    /**
     * 在后台线程获取未发货订单列表
     */
    public void getUnshippedOrderListInThread() {
        PayBridge.getInstance().getUnshippedOrderListInThread();
    }

    public void getOrderDataV3(String orderDataArray) {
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


        return AdTaskRegistry.launchAppListener != null ? AdTaskRegistry.launchAppListener.getState() : 3;
    }

    // =================================================答题接入==========================

    public void getVerForNet() {

        //向服务端请求版本信息
        if (AdTaskRegistry.feedTask != null) {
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
        if (!IdCardUtil.validateIdNumber(id).equals(StringDecoder2.decode(new byte[]{}, 175))) {
            return false;
        } else {
            return true;
        }
    }


    public String getUpdateInfo() {
        return NativeBridge.getCachedValue();
    }

    public void hideUpdateWin() {
        NativeBridge.enableDebug();
    }

    public String getTasksActvitys() {
        return KvStore.getString(StringDecoder.decode(new byte[]{}, 112), "");
    }

    public void getReportUserData() {

        AdSdkManager.sharedInstance().clearData();
    }

    public void initGameConfig(int week) {
        AdSdkManager.sharedInstance().setOption(week);
    }

    public void getSceneName() {
        EventArgs e = new EventArgs(9);
        EventBus.getDefault().post(e);
    }



    public String getRedPacketSwitch() {

        return SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 22));
    }


    public String getXyxConfigString() {
        return AdManager2.getInstance().getPendingTag();
    }


    public void getUserSysInfo(String info) {
        if (isRedPacketModuleExist) {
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

}
