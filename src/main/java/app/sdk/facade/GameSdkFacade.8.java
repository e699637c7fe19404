package app.sdk.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.welterex.AgentManager;
import com.cpfzgw.NativeBridge;
import com.jh.ddlydmx.mi.R;
import com.selnobex.WebViewActivity2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.database.DatabaseHelper;
import ad.core.AdManager2;
import ad.core.AdManager3;
import app.sdk.ad.model.NativeAdHolder;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.device.UiHandler;
import app.sdk.common.base.task.AdTaskRegistry;
import app.sdk.common.base.task.api.NewIntegralHandler;
import app.sdk.common.base.task.api.NewIntegralHandlerV3;
import app.core2.AdSdkManager;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import app.dialog.PayBridge;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// Facade for the SDK's user-facing actions: ad placements, web pages, dialogs, the CDKey input
// and related features.
public class GameSdkFacade implements LifecycleObserver, AppContext {

    private InputDialog mCDKeyDialog;

    public Context context;

    /**
     * 打开隐私策略页面
     */
    public void openPrivacyPolicy() {
        AdSdkManager.sharedInstance().showShareView();
    }

    /**
     * 打开免责协议页面
     */
    public void openUserAgreement() {
        AdSdkManager.sharedInstance().showDialog();
    }

    public void openUserAgreementByWeb() {
        AdSdkManager.sharedInstance().showDialog();
    }

    public void openUserAgreementNoCompany() {
        AdSdkManager.sharedInstance().showDialog();
    }

    public void openFeedback() {
        AdSdkManager.sharedInstance().reportSession("");
    }

    public void openQuestionnaire(String url) {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent2 = new Intent(context, WebViewActivity2.class);
                    intent2.putExtra(StringDecoder2.decode(new byte[]{}, 227), url);
                    context.startActivity(intent2);
                }else{
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 78) + url);
                }
            }
        });
    }

    public void openInnerUrl(String url) {
        AdSdkManager.sharedInstance().showToast(url);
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
        AdSdkManager.sharedInstance().showAd();
    }

    /**
     * 使用CDKey,打开输入CDKey的dialog
     */
    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.u56);
        }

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
                if (callback != null && apiResponse != null) {
                    JSONObject status = new JSONObject();
                    try {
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
        AdSdkManager.sharedInstance().handleJsonConfig(appId, href);
    }

    public void openDB() {
        DatabaseHelper.openDatabase(context);
    }

    public void openExitGame() {
        AdManager3.getAdManager().runSdkInit();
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
        AdSdkManager.sharedInstance().reportJsonEvent(str, str2, z);
    }

    public interface LoginCallback {
        void onResult(boolean success, String msg);
    }

    public int openDeepLink(String link) {
        try {
            Log.i(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 86) + link);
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

    public void openDialogWeb(String client_id, String url) {
        AdSdkManager.sharedInstance().showWebDialog(client_id, url);
    }



    public void openYsAd(String json, int x, int y, int width) {
        Log.i(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 199) + json);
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
        NativeAdHolder holder = AdManager3.getAdManager().requestAdInfo(json);

        if(NativeBridge.shouldCloseFirst(json)){
            if(holder!=null){
                closeAd(json);
            }
        }

        if (holder != null) {
            boolean flag = true;
            if (adtype >= 1) {
                flag = AdManager2.getManager().tryShowAd(json, x, y, width, height);
            } else {
                flag = AdManager2.getManager().tryShowAd(json, x, y, 0, height);
            }

            EventBus.getDefault().post(new EventArgs(20, flag, json));
            mHandler.sendEmptyMessage(0);
        } else {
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

}
