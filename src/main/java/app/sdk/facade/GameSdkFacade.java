package app.sdk.facade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;
import com.fenrofen.WebViewActivity2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.sdk.ads.manager.AdManager2;
import ad.core.AssetConfigLoader;
import app.device.LogUtils;
import app.sdk.core.base.task.AdTaskRegistry;
import app.sdk.core.base.task.launch.AppInitializer;
import app.crashreport.ServerApi;
import app.core2.AdSdkManager;
import app.dialog.ParamSet;
import java.util.HashMap;
import java.util.Map;

public class GameSdkFacade implements LifecycleObserver, AppContext {
    private final String TASK_DATA = StringDecoder2.decode(new byte[]{}, 8);
    public static GameSdkFacade gameManager;

    public final String TAG = StringDecoder2.decode(new byte[]{}, 247);

    public Context context;
    public boolean isInit = false;
    public boolean isKey = false;
    public int bannerCount = 0;
    public String sceneName;
    public String nodeInfo;
    public boolean keyEnabled = false;
    public int keyTime = 6;
    private boolean isOpenBanner = false;
    public boolean isRedPacketModuleExist = false;

    private ParamSet mPayParams;
    private HashMap<String, String> mDeeplinkParams;
    private RetryQueue mCDKeyDialog;
    private OpenAdRecord mOpenAdRecord;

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
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 2:
                    mHandler.removeMessages(2);
                    AdManager2.getManager().hideAd();
                    break;
                case 3:
                    // counts keyTime down once per second until the key is enabled
                    mHandler.removeMessages(3);
                    keyTime--;
                    LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 233) + keyTime + StringDecoder2.decode(new byte[]{}, 126) + keyEnabled);
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = isKey;
                    } else {
                        mHandler.sendEmptyMessageDelayed(3, 1000L);
                    }
                    break;
            }
        }
    };

    public static GameSdkFacade getInstance() {
        if (gameManager == null)
            gameManager = new GameSdkFacade();

        return gameManager;
    }

    public boolean CDKeyIsSupport() {
        return ServerApi.isAvailable();
    }

    private Map<String, Object> natMap = new HashMap<>();


    private void adConfigLoaded() {
        AdManager2.getManager().hideAd();
        if (this.isOpenBanner) {
            this.isOpenBanner = false;
            openAd(ByteDecoderOne.decode(new byte[]{}, 153));
        }
    }


    private void initAppLaunch(Context context) {
        AppInitializer dataTaskRegister = AdTaskRegistry.appInitializer;
        if (dataTaskRegister != null) {
            dataTaskRegister.onAppLaunch(context);
        }
    }

    private void startSplash() {
        if (AssetConfigLoader.sharedInstance().applyResolvedId())
            SplashLauncher.getInstance().showOverlay(AdSdkManager.sharedInstance().getActivity());
    }

    public void OpenWebGLGame(String gameUrl) {
        if (this.context instanceof Activity) {
            Intent intent = new Intent(this.context, WebViewActivity2.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 117), gameUrl);
            context.startActivity(intent);
        } else {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 183) + gameUrl);
        }
    }


}
