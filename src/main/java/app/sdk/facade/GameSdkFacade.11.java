package app.sdk.facade;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import com.welterex.AgentManager;
import com.balance.BalanceReporter;
import com.br.p.AnalyticsManager;
import com.invite.InviteApi;
import com.nativebridge.NativeBridge;
import com.nativelog.LogBridge;
import com.result.ResultApi;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.sdk.ads.manager.AdManager2;
import ad.core.MessageRouter;
import app.sdk.ads.model.NativeAdHolder;
import app.sdk.core.base.ad.AdTaskRegistry;
import app.work.tasks.CacheWorker;
import app.work.tasks.MessageEvent;
import app.work.tasks.WorkItem;
import app.work.tasks.WorkStatus;
import app.device.LogUtils;
import app.device.PrefsStore;
import app.device.UiHandler;
import app.core2.AdSdkManager;
import app.crashreport.ServerApi;
import app.notice.NoticeDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Facade class exposing game SDK functions
 */
public class GameSdkFacade implements LifecycleObserver, AppContext {

    // Phone shake
    public Context context;

    //Scene switching event
    public String sceneName;

    //Node event
    public String nodeInfo;

    private Map<String,Object> natMap = new HashMap<>();

    public boolean keyEnabled = false;

    private HashMap<String, String> mDeeplinkParams;

    public void setAuthForceClose(boolean isforce) {
        try {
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
        AdSdkManager.sharedInstance().sendRawEvent(url);
    }

    public void setHideAdFlag(int flag) {
        PrefsStore.putInt2(StringDecoder2.decode(new byte[]{}, 42), ByteDecoderOne.decode(new byte[]{}, 225), flag);
    }

    public void setIntegralCallBack() {
        if (AdTaskRegistry.integralTask != null) {
            AdTaskRegistry.integralTask.addWorkItem(new WorkItem() {});
        }
    }

    public void setJniCallBack() {
        OrderRequest.getInstance().setCallback(new OrderRequest.Callback() {});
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
                EventBus.getDefault().post(new EventArgs(7 * 2, p2, p1, p3));
            }
        });
        if (AdTaskRegistry.messageTask != null) {
            AdTaskRegistry.messageTask.addObserver(new MessageEvent() {});
        }
        if (AdTaskRegistry.statusTask != null) {
            AdTaskRegistry.statusTask.setStatus(new WorkStatus() {});
        }
    }

    public void setKeyEnable(boolean ken, long time) {
        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 135) + ken + StringDecoder2.decode(new byte[]{}, 124) + this.keyEnabled);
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
        EventArgs event = new EventArgs(19, nodeInfo);
        EventBus.getDefault().post(event);
        this.nodeInfo = nodeInfo;
    }

    public void setPayWxFirst() {
        PrefsStore.putInt2(ByteDecoderOne.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 115), 0);
    }

    public void setPayZfbFirst() {
        PrefsStore.putInt2(StringDecoder2.decode(new byte[]{}, 243), ByteDecoderOne.decode(new byte[]{}, 28), 1);
    }

    public void setQuestionnaire_survey(String url, String param) {
        if (AdTaskRegistry.surveyTask != null) {
            AdTaskRegistry.surveyTask.setCacheWorker(new CacheWorker() {});
        }
    }

    public void setSceneName(String sceneName) {
        EventArgs event = new EventArgs(10, sceneName);
        EventBus.getDefault().post(event);
        this.sceneName = sceneName;
    }

    public void setSurveyCallBack() {
        if (AdTaskRegistry.surveyTask != null) {
            AdTaskRegistry.surveyTask.setCacheWorker(new CacheWorker() {});
        }
    }

    public void setSurveyProductCallBack() {
        if (AdTaskRegistry.surveyProductTask != null) {
            AdTaskRegistry.surveyProductTask.setCacheWorker(new CacheWorker() {});
        }
    }

    public void setTjParameter(String tjParameter) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 106), ByteDecoderOne.decode(new byte[]{}, 91) + tjParameter);
        AnalyticsManager.getInstance().trackCustomParameter(tjParameter);
    }

    public void setTrackArtifact(String properties) {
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
        Vibrator vibrator = (Vibrator) this.context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 50));
        vibrator.vibrate(100);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) this.context.getSystemService(ByteDecoderOne.decode(new byte[]{}, 183));
        vibrator.vibrate(time);
    }

    public void showMsgAD(String scenename, String resurl) {
        mHandler.sendEmptyMessage(0);
        if (natMap != null && !natMap.isEmpty() && natMap.get(scenename) != null) {
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    NativeAdHolder holder = (NativeAdHolder) natMap.get(scenename);
                    AdManager2.getManager().bindNativeAd(holder, resurl);
                }
            });
        } else {
            NativeAdHolder holder = MessageRouter.sharedInstance().findPlugin(scenename);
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

}
