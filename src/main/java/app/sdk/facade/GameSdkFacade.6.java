package app.sdk.facade;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import ad.core.AdManager2;
import ad.core.AdRequest;
import app.sdk.ad.nativead.NativeAdHolder;
import app.settings2.SettingsBridge;
import app.device.LogUtils;
import app.device.PrefsStore;
import app.dialog.ParamSet;
import app.dialog.PayBridge;
import app.dialog.PaySdkManager;
import app.dialog.PushManager;
import app.dialog.XmlConfigLoader;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import com.adconfig.AdConfigBridge;
import com.invite.InviteApi;
import com.nativebridge.NativeBridge;
import com.netcash.NetCashApi;
import com.qx.platform.PlatformInfo;
import com.alvanex.LogBridge;
import com.welterex.AgentManager;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏SDK外观类。
 * 该类负责SDK的支付、广告、邀请、提现等功能的协调。
 */
public class GameSdkFacade implements LifecycleObserver, AppContext {

    // 支付 SDK 支付参数
    private ParamSet mPayParams;
    public Context context;
    public boolean isKey = false;
    private Map<String, Object> natMap = new HashMap<>();

    /**
     * 初始化支付相关设置。
     * 包括游戏退出回调、支付结果回调、订单回调以及未发货订单列表回调的设置。
     */
    public void initPay() {
        PayBridge.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {

                applicationExit();

            }
        });
        PayBridge.getInstance().setPayResultCallback(new PaySdkManager.PlatformListener() {
            @Override
            public void onPlatformInfo(PlatformInfo platformInfo) {
            }

            @Override
            public void onPayResult(ParamSet payCallbackInfo) {

                int payType = payCallbackInfo.getHint();
                String msg = payCallbackInfo.getCaption();
                String orderId = payCallbackInfo.getDescription();
                mPayParams = payCallbackInfo;
                switch (payCallbackInfo.getStatus()) {
                    case 0:
                        reportPayResult(orderId, payCallbackInfo.getBaseValue(), 1, 0);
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
                        final String handFreeList = PrefsStore.getString(ByteDecoderOne.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 208), "");
                        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 108) + handFreeList + StringDecoder2.decode(new byte[]{}, 15) + orderId);

                        if (handFreeList.contains(orderId)) {
                            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 111), ByteDecoderOne.decode(new byte[]{}, 254));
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
            Integer.valueOf(billingPoint);
        } catch (Exception e) {
            return false;
        }

        XmlConfigLoader controlInfo = PayBridge.getInstance().getDefaultFeeInfo();
        return controlInfo != null && controlInfo.findItem(Integer.parseInt(billingPoint)) != null;
    }

    /**
     * 检查指定的模块是否存在。
     *
     * @param moduleName 模块名称
     * @return 如果模块存在则返回true，否则返回false
     */
    public boolean isExistModule(String moduleName) {
        if (moduleName.contains(ByteDecoderOne.decode(new byte[]{}, 98))) {
            String[] splitModuleNames = moduleName.split(StringDecoder2.decode(new byte[]{}, 64));
            String moduleNamePrefix = moduleName.replaceAll(ByteDecoderOne.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 74));
            final String needInstall;
            if (splitModuleNames.length == 2) {
                String name = splitModuleNames[0] + StringDecoder2.decode(new byte[]{}, 186) + splitModuleNames[1];
                needInstall = SettingsBridge.obtainInstance().getFlag(name, false);

            } else {
                String name = splitModuleNames[0] + StringDecoder2.decode(new byte[]{}, 92) + splitModuleNames[1]
                        + ByteDecoderOne.decode(new byte[]{}, 180) + splitModuleNames[2];
                needInstall = SettingsBridge.obtainInstance().getFlag(name, true);
            }
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 221), moduleNamePrefix + StringDecoder2.decode(new byte[]{}, 234) + needInstall);
            if (!TextUtils.isEmpty(needInstall) && !needInstall.equals(moduleNamePrefix)) {
                return true;
            }
            final AssetManager am = context.getAssets();
            String[] fileNameList;
            try {
                fileNameList = am.list(StringDecoder2.decode(new byte[]{}, 232));
            } catch (IOException e) {
                return false;
            }
            boolean isExist = false;
            if (fileNameList != null && fileNameList.length > 0) {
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
        if (controlInfo != null && controlInfo.getItemCount() > 1)
            result = true;
        return result;
    }

    public boolean isSameAdParam(AdRequest adParam) {
        if (natMap != null && !natMap.isEmpty()) {
            final Collection<Object> values = natMap.values();
            Iterator<Object> iterator = values.iterator();
            while (iterator.hasNext()) {
                Object value = iterator.next();
                if (value != null) {
                    NativeAdHolder am = (NativeAdHolder) value;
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
        LogBridge.kafkaReport(i, text);
    }

    /**
     * 使用指定的登录类型执行登录操作。
     *
     * @param type     登录类型标识符
     * @param callback 登录结果将被传递的回调接口实现
     */
    public void login(int type, final LoginCallback callback) {
        AgentManager.getInstance().login(type, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse requestInfo) {
                if (callback != null) {
                    if (requestInfo != null) {
                        // 非空响应在此处总会抛出NullPointerException
                        requestInfo.getCode();
                        throw null;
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
        AgentManager.getInstance().login(type, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse requestInfo) {
                if (requestInfo != null) {
                    // 非空响应在此处总会抛出NullPointerException
                    requestInfo.getCode();
                    throw null;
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
}
