/*
 * Adapts the Xiaomi game SDK to the BaseChannel interface. initSdk reads the app id and secret,
 * registers the exit runnable and a status listener, starts a checker that repeats every 200 ms,
 * and puts an asset image into an ad container after 2 s. The checker's finish callback, set in
 * checkLoginState, either turns the image off or calls validateAndLogin; that method logs in only
 * from a matching activity and keeps retrying after failures until a stored setting says to stop.
 * A successful login stores the uid and session, hides the image, and posts signed user info on a
 * background thread, and the reply becomes an analytics event. pay logs in first if needed, then
 * builds a MiBuyInfo and passes the result to PayCallback.
 */
package com.elvonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.br.p.AnalyticsManager;
import com.deviceinfo.DeviceInfo;
import com.qx.base.BaseChannel;
import com.velverex.SettingsStore;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.UiHandler;
import app.monitor.QuerySigner;
import app.monitor.RepeatTask;
import app.monitor.TopActivityWatcher;
import app.dialog.ParamSet;
import app.dialog.PayBridge;
import app.dialog.PaySdkManager;
import sdk.ads.platform.core.AdContainerManager;
import plugin.base.host.control.GameControl;
import plugin.base.host.res.AssetDrawable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class XiaomiSdkManager extends BaseChannel {
    /**
     * Endpoint that uploadUserInfo posts the signed uid and session to; it is read through
     * getUserInfoUrl.
     */
    public static String userInfoUrl = StringDecoder2.decode(new byte[]{}, 168);

    static {
        StringDecoder2.decode(new byte[]{}, 226);
        ByteDecoderOne.decode(new byte[]{}, 157);
    }

    /**
     * Filled by initSdk. appSecret is the key QuerySigner.sign uses in uploadUserInfo.
     */
    public String appId = null;
    public String appSecret = null;

    /**
     * Created on first use by startPollTimer and reused by later logins; stopTimers stops it.
     */
    public TopActivityWatcher pollTask;
    /**
     * True only during the 1 s delay between a failed login result and the delayed onFailure call.
     */
    public boolean loginInProgress = false;
    /**
     * Stops exitRunnable from opening a second SDK exit dialog while one is open. onExit, onResume
     * and onStop clear it.
     */
    public boolean exiting;

    /**
     * userId, sessionId and loggedIn are set only after a login result with code 0. In this class
     * only setLoggedIn can set loggedIn back to false.
     */
    public String userId = null;
    public String sessionId = null;
    public boolean loggedIn = false;
    /**
     * showAdView returns early while this is false. The checker's finish callback and
     * validateAndLogin set it.
     */
    public boolean adEnabled = true;
    /**
     * Looked up once by showAdView and cached; hideAdView does nothing while it is still null.
     */
    public FrameLayout adContainer;
    /**
     * Each executor has one thread: checkExecutor runs stateChecker and taskExecutor runs
     * pollTask. stopTimers shuts down only taskExecutor.
     */
    public ScheduledExecutorService checkExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService taskExecutor = Executors.newScheduledThreadPool(1);
    public RepeatTask stateChecker = new RepeatTask();

    /**
     * Registered in initSdk. Any status value marks stateChecker finished; the value itself is
     * ignored.
     */
    public AdSdkManager.StatusListener lifecycleCallback = new AdSdkManager.StatusListener() {
        @Override
        public void onStatus(int status) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 202), ByteDecoderOne.decode(new byte[]{}, 165));
            getStateChecker(XiaomiSdkManager.this).setFinished(true);
        }
    };

    /**
     * Installed as the open-exit-game callback. When logged in, it shows the SDK exit dialog: code
     * 10001 stops the timers and exits the game, -18006 falls back to exitApp's own dialog, and
     * any other code only clears exiting. When not logged in, it goes straight to exitApp.
     */
    public Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 216) + isExiting(XiaomiSdkManager.this));

            if (isExiting(XiaomiSdkManager.this)) {
                return;
            }

            if (isLoggedIn(XiaomiSdkManager.this)) {
                setExiting(XiaomiSdkManager.this, true);
                MiCommplatform.getInstance().miAppExit(AdSdkManager.sharedInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 188), ByteDecoderOne.decode(new byte[]{}, 114) + code + ByteDecoderOne.decode(new byte[]{}, 51) + isLoggedIn(XiaomiSdkManager.this));
                        setExiting(XiaomiSdkManager.this, false);
                        if (code == 10001) {
                            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 211), ByteDecoderOne.decode(new byte[]{}, 193));
                            triggerStopTimers(XiaomiSdkManager.this);
                            GameControl.exitGame(AdSdkManager.sharedInstance().getActivity());
                        } else if (code == -18006) {
                            exitApp();
                        }
                    }
                });
            } else {
                exitApp();
            }
        }
    };

    @Override
    public int getPayChannelId() {
        return 106;
    }

    @Override
    public String getChannelName() {
        return ByteDecoderOne.decode(new byte[]{}, 170);
    }

    @Override
    public int getSdkType() {
        return 3;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        // Clearing exiting when the activity resumes or stops means a later exit request is not
        // blocked by a dialog that was left open.
        if (exiting) {
            exiting = false;
        }
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);

        exiting = false;
    }

    @Override
    public void pay(Activity activity, ParamSet paramSet) {
        // Status -2 ends the order at once when the SDK is not initialized, without trying to log
        // in.
        if (!isInitialized()) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 101), ByteDecoderOne.decode(new byte[]{}, 109));
            paramSet.setStatus(-2);
            finishOrder(paramSet);
            return;
        }

        if (isLoggedIn(XiaomiSdkManager.this)) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 174));

            startPurchase(activity, paramSet, true);
            return;
        }

        if (!isLoggedIn(XiaomiSdkManager.this)) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 145), ByteDecoderOne.decode(new byte[]{}, 84));

            // When not logged in, the purchase waits for a login. Success goes on to
            // startPurchase, and any login failure closes the order with status 1.
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String expiration) {
                    triggerPurchase(XiaomiSdkManager.this, activity, paramSet, true);
                }

                @Override
                public void onFailure(int type, String message) {
                    paramSet.setHint(StringDecoder2.decode(new byte[]{}, 171));
                    paramSet.setStatus(1);
                    finishOrder(paramSet);
                }
            });
        }
    }

    @Override
    public boolean initSdk(Context context) {
        // Everything below runs only while isInitialized is false. A true result needs
        // isPluginReady, which also triggers onInitSuccess; otherwise the setup has still run and
        // false is returned.
        if (isInitialized()) {
            return true;
        }

        appId = PaySdkManager.getInstance3().getTrimmedValue(StringDecoder2.decode(new byte[]{}, 196));
        appSecret = PaySdkManager.getInstance3().getTrimmedValue(ByteDecoderOne.decode(new byte[]{}, 111));

        // A decoded substring is removed from each value only when the value is non-empty, so a
        // missing id or secret stays null or empty.
        if (!TextUtils.isEmpty(appId)) {
            appId = appId.replace(ByteDecoderOne.decode(new byte[]{}, 173), "");
        }
        if (!TextUtils.isEmpty(appSecret)) {
            appSecret = appSecret.replace(StringDecoder2.decode(new byte[]{}, 219), "");
        }
        MiCommplatform.getInstance().onUserAgreed(AdSdkManager.sharedInstance().getActivity());

        PayBridge.getInstance().setOpenExitGameCallback(exitRunnable);

        AdSdkManager.sharedInstance().addStatusListener(lifecycleCallback);

        // The finish callback is installed before the checker is scheduled, because the checker
        // starts with zero delay and then repeats every 200 ms.
        checkLoginState();
        ScheduledFuture future = checkExecutor.scheduleWithFixedDelay(stateChecker, 0, 200, TimeUnit.MILLISECONDS);
        // The future is given to the checker so it can hold on to its own scheduled run.
        stateChecker.setFuture(future);
        scheduleShowAd();

        if (isPluginReady(context)) {
            onInitSuccess();
            return true;
        }

        return false;
    }

    /**
     * Each call also starts the poll timer and sends an analytics event before asking the SDK to
     * log in.
     */
    public final void login(final Activity activity, final LoginCallback callback) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 226), ByteDecoderOne.decode(new byte[]{}, 194));
        startPollTimer();

        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 66), ByteDecoderOne.decode(new byte[]{}, 230));
        AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(), ByteDecoderOne.decode(new byte[]{}, 63));

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 80), ByteDecoderOne.decode(new byte[]{}, 205) + code);

                // 0 is success, anything else (-18006, a login already in progress, too) is a failure
                if (code != 0) {
                    if (callback != null) {
                        // A failure reaches the callback 1 s later, with loginInProgress true
                        // during the wait. With a null callback a failure does nothing.
                        setLoginInProgress(XiaomiSdkManager.this, true);
                        UiHandler.postDelayed2(new Runnable() {
                            @Override
                            public void run() {
                                setLoginInProgress(XiaomiSdkManager.this, false);
                                callback.onFailure(code, ByteDecoderOne.decode(new byte[]{}, 79) + code);
                            }
                        }, 1000);
                    }
                } else {
                    LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 167), ByteDecoderOne.decode(new byte[]{}, 175));
                    triggerHideAd(XiaomiSdkManager.this);
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 82));
                    AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(), StringDecoder2.decode(new byte[]{}, 96));

                    // The uid, session and logged-in flag are stored before the success callback
                    // is posted to the UI thread. The user-info upload starts whether or not a
                    // callback was given.
                    userId = info.getUid();
                    sessionId = info.getSessionId();
                    loggedIn = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess("");
                            }
                        }
                    });
                    triggerUploadUserInfo(XiaomiSdkManager.this);
                }
            }
        });
    }

    /**
     * Every call schedules the same watcher again on taskExecutor, first after 8 s and then every
     * 1 s, and stores the newest future in it.
     */
    public final void startPollTimer() {
        if (pollTask == null) {
            pollTask = new TopActivityWatcher();
        }

        ScheduledFuture future = taskExecutor.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
        pollTask.setTask(future);
    }

    public final void checkLoginState() {
        // Decides what the checker does once finished. If GameControl is enabled, it turns the
        // image on and validates the current activity before logging in; otherwise it turns the
        // image off and hides it.
        stateChecker.setCallback(new RepeatTask.OnFinishListener() {
            @Override
            public void onFinish() {
                boolean enabled = GameControl.isEnabled();
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 206) + enabled);

                if (enabled) {
                    setAdEnabled(XiaomiSdkManager.this, true);

                    final Activity act = AdSdkManager.sharedInstance().getActivity();

                    triggerValidateAndLogin(XiaomiSdkManager.this, act);
                } else {
                    setAdEnabled(XiaomiSdkManager.this, false);
                    triggerHideAd(XiaomiSdkManager.this);
                }
            }
        });
    }

    public final void stopTimers() {
        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 229));

        // Returns once taskExecutor is shut down, so repeat calls, such as a second 10001 exit, do
        // nothing more.
        if (taskExecutor == null || taskExecutor.isShutdown()) {
            return;
        }

        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 19), ByteDecoderOne.decode(new byte[]{}, 45));
        if (pollTask != null) {
            pollTask.stop(true);
        }

        // The watcher is stopped before its executor is shut down with shutdownNow, which also
        // interrupts a run in progress.
        taskExecutor.shutdownNow();
    }

    public final void showAdView() {
        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 84) + adEnabled);
        // Nothing is drawn while adEnabled is false, for example after a non-matching activity or
        // a disabled GameControl.
        if (!adEnabled) {
            return;
        }

        // The container is found by a decoded tag only while the cached one is null. If it still
        // cannot be found, the method logs and returns.
        if (adContainer == null) {
            adContainer = AdContainerManager.getInstance().findContainer(ByteDecoderOne.decode(new byte[]{}, 95));
        }

        if (adContainer == null) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 123));
            return;
        }

        // Old children are removed first, so repeated calls leave one full-size image. Its click
        // handler only logs.
        adContainer.removeAllViews();

        ImageView adImage = new ImageView(AdSdkManager.sharedInstance().getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adImage.setLayoutParams(imgParams);

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 225), ByteDecoderOne.decode(new byte[]{}, 111));
            }
        });

        String imageName = ByteDecoderOne.decode(new byte[]{}, 39);
        AssetDrawable drawable = new AssetDrawable(AdSdkManager.sharedInstance().getActivity(), imageName);
        adImage.setImageDrawable(drawable);

        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 87));

        adContainer.addView(adImage);
    }

    public final void hideAdView() {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 219) + adEnabled + StringDecoder2.decode(new byte[]{}, 31) + adContainer);

        // The view changes are posted to the main handler, so they run on the UI thread whichever
        // thread calls this. The container is emptied and set to GONE.
        app.common.util.AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (adContainer == null) {
                    return;
                }

                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 185), ByteDecoderOne.decode(new byte[]{}, 4));
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    public final void scheduleShowAd() {
        // The image is requested 2000 ms after initSdk, on the main handler.
        app.common.util.AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                triggerShowAd(XiaomiSdkManager.this);
            }
        }, 2000);
    }

    public final void startPurchase(final Activity activity, final ParamSet paramSet, final boolean tryRelogin) {
        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 156), ByteDecoderOne.decode(new byte[]{}, 84) + paramSet);
        String productCode = paramSet.getLabelStr();
        // An order with no product code ends with status -3 before any SDK call.
        if (productCode == null) {
            paramSet.setStatus(-3);
            finishOrder(paramSet);
            return;
        }

        String androidId = DeviceInfo.getAndroidIdValue();
        String oaid = DeviceInfo.getOaid();
        String desc = paramSet.getDescStr();
        // cpUserInfo joins the Android id, the OAID and the order description with two decoded
        // separators. The count is always 1.
        String userInfo = androidId + ByteDecoderOne.decode(new byte[]{}, 110) + oaid + ByteDecoderOne.decode(new byte[]{}, 183) + desc;

        MiBuyInfo info = new MiBuyInfo();
        info.setCpOrderId(paramSet.getOrderId());
        info.setProductCode(productCode);
        info.setCount(1);
        info.setCpUserInfo(userInfo);
        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 70), ByteDecoderOne.decode(new byte[]{}, 105) + paramSet.getOrderId());
        LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 129) + userInfo);

        // true is passed here, so the first -102 result from this purchase can start one re-login
        // in PayCallback.
        payWithSdk(activity, paramSet, info, true);
    }

    /**
     * b2 becomes PayCallback.tryRelogin, and the SDK calls that PayCallback back with the payment
     * result.
     */
    public final void payWithSdk(final Activity activity, final ParamSet paramSet, MiBuyInfo info, boolean b2) {
        MiCommplatform.getInstance().miUniPay(activity, info, new PayCallback(
                XiaomiSdkManager.this,
                paramSet, b2,
                activity, info));
    }

    public final void validateAndLogin(final Activity activity) {
        // A missing or finishing activity stops the flow without changing adEnabled.
        if (activity == null || activity.isFinishing()) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 32), ByteDecoderOne.decode(new byte[]{}, 37));
            return;
        }

        String topText = AdConfig.getInstance().getSubTitleText();
        String activityName = activity.getClass().getName();
        String launchActivityName = findLauncherActivity(activity, activity.getPackageName());
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 27), ByteDecoderOne.decode(new byte[]{}, 100) + topText + StringDecoder2.decode(new byte[]{}, 42) + activityName + ByteDecoderOne.decode(new byte[]{}, 107) + launchActivityName);
        // Login goes ahead only when the activity's class name equals the configured subtitle text
        // or the package's launcher activity. Otherwise the image is turned off and hidden.
        if (!topText.equals(activityName) && !launchActivityName.equals(activityName)) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 191));

            setAdEnabled(XiaomiSdkManager.this, false);
            hideAdView();
            return;
        }

        login(activity, new LoginCallback() {

            @Override
            public void onSuccess(String success) {
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 43), ByteDecoderOne.decode(new byte[]{}, 9) + success);
            }

            @Override
            public void onFailure(int result, String fail) {
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 244));

                // A failed login calls validateAndLogin again with the same activity unless
                // isRemoteDisabled is true. For example, code -18006 leads 1 s later to another
                // login attempt, and this repeats while the setting allows it.
                if (!checkRemoteDisabled(XiaomiSdkManager.this)) {
                    triggerValidateAndLogin(XiaomiSdkManager.this, activity);
                }
            }

        });
    }

    public final boolean isRemoteDisabled() {
        String remoteStatus = SettingsStore.fetchValue(StringDecoder2.decode(new byte[]{}, 15));
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 201), ByteDecoderOne.decode(new byte[]{}, 24) + remoteStatus);
        // True when the stored value is empty or equals one decoded constant, so an unset value
        // also stops the login retries.
        return (TextUtils.isEmpty(remoteStatus) || remoteStatus.equals(StringDecoder2.decode(new byte[]{}, 5)));
    }

    public final void reportOrder(String orderId, String errMsg, boolean successful) {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(orderId);
        // PayCallback calls this only after status 0, with successful true, marking the order as
        // delivered.
        order.setDelivery(successful);
        order.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(order);
    }

    public final void uploadUserInfo() {
        // Runs on a new thread because httpPost blocks for up to two 10 s timeouts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> pars = new HashMap<>();
                pars.put(ByteDecoderOne.decode(new byte[]{}, 143), getAppId(XiaomiSdkManager.this));
                pars.put(StringDecoder2.decode(new byte[]{}, 176), getUserId(XiaomiSdkManager.this));
                pars.put(ByteDecoderOne.decode(new byte[]{}, 196), getSessionId(XiaomiSdkManager.this));
                // The body is the query string of app id, uid and session, then a decoded
                // separator and the signature over the same map, keyed by appSecret.
                String postData = QuerySigner.buildQuery(pars);

                String signature;
                try {
                    signature = QuerySigner.sign(pars, getAppSecret(XiaomiSdkManager.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If signing throws, the upload is dropped and nothing is posted.
                    return;
                }

                String output = triggerHttpPost(XiaomiSdkManager.this, getUserInfoUrl(), postData + StringDecoder2.decode(new byte[]{}, 119) + signature);
                LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 69) + output);

                // An empty reply, which httpPost returns for a failure or a non-200 status, ends
                // the thread without an event.
                if (TextUtils.isEmpty(output)) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(output);

                    String returnStatus = ByteDecoderOne.decode(new byte[]{}, 91);
                    String successFlag = ByteDecoderOne.decode(new byte[]{}, 57);

                    // The code field defaults to -1 and the age field to 0 when absent. Only code
                    // 200 lets the status field pick a label pair.
                    int code = obj.optInt(ByteDecoderOne.decode(new byte[]{}, 151), -1);
                    int age = obj.optInt(ByteDecoderOne.decode(new byte[]{}, 101));
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 43), ByteDecoderOne.decode(new byte[]{}, 9) + age);
                    if (200 == code) {
                        int status = obj.optInt(ByteDecoderOne.decode(new byte[]{}, 177), -1);
                        // Statuses 407, 408 and 409 each replace the default status and flag
                        // strings. Any other status keeps the defaults set above.
                        switch (status) {
                            case 407:
                                returnStatus = StringDecoder2.decode(new byte[]{}, 79);
                                successFlag = ByteDecoderOne.decode(new byte[]{}, 148);
                                break;

                            case 408:
                                returnStatus = ByteDecoderOne.decode(new byte[]{}, 123);
                                successFlag = ByteDecoderOne.decode(new byte[]{}, 160);
                                break;

                            case 409:
                                returnStatus = ByteDecoderOne.decode(new byte[]{}, 134);
                                successFlag = ByteDecoderOne.decode(new byte[]{}, 139);
                                break;
                        }
                    }

                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put(ByteDecoderOne.decode(new byte[]{}, 143), returnStatus);
                    data.put(StringDecoder2.decode(new byte[]{}, 66), successFlag);
                    data.put(ByteDecoderOne.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 127));
                    // The age entry is added only for a positive age, so 0 or a missing age leaves
                    // it out of the event.
                    if (age > 0) {
                        data.put(StringDecoder2.decode(new byte[]{}, 156), String.valueOf(age));
                    }
                    LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 18));
                    AnalyticsManager.getInstance().event(AdSdkManager.sharedInstance().getContext(), StringDecoder2.decode(new byte[]{}, 206), data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final String httpPost(String url, String content) {
        // Both timeouts are 10 000 ms.
        final int CONNECT_TIME_OUT = 10 * 1000;
        final int READ_BYTES_TIME_OUT = 10 * 1000;

        StringBuilder sb = new StringBuilder();

        HttpURLConnection connection = null;
        try {
            URL postUrl = new URL(url);
            connection = (HttpURLConnection) postUrl
                    .openConnection();
            connection.setRequestMethod(ByteDecoderOne.decode(new byte[]{}, 194));
            connection.setRequestProperty(ByteDecoderOne.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 230));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 45), ByteDecoderOne.decode(new byte[]{}, 146));
            connection.setRequestProperty(ByteDecoderOne.decode(new byte[]{}, 100), ByteDecoderOne.decode(new byte[]{}, 116));
            connection.setUseCaches(false);

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_BYTES_TIME_OUT);

            // The body is written after connect, with writeBytes, which keeps only the low byte of
            // each char.
            connection.connect();

            DataOutputStream dataOutputStream = new DataOutputStream(
                    connection.getOutputStream());

            dataOutputStream.writeBytes(content);
            dataOutputStream.flush();
            dataOutputStream.close();

            // Only HTTP 200 reads a body. Each line is followed by a decoded separator, including
            // the last one.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StringDecoder2.decode(new byte[]{}, 48)));
                String lineData = "";
                while ((lineData = reader.readLine()) != null) {
                    sb.append(lineData).append(StringDecoder2.decode(new byte[]{}, 62));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return sb.toString();
    }

    public void exitApp() {
        // The process is killed only when the exit dialog's confirm callback runs; if the dialog
        // is dismissed, the app keeps running.
        PaySdkManager.getInstance3().setExitConfirmedCallback(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        });
        PaySdkManager.getInstance3().showExitDialog();
    }

    public final String findLauncherActivity(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package is not found.
        if (packageInfo == null) {
            return null;
        }
        // Create a launcher intent
        Intent launchIntent = new Intent(ByteDecoderOne.decode(new byte[]{}, 203), null);
        // The intent's action and category are decoded, and setPackage limits matches to this
        // package.
        launchIntent.addCategory(StringDecoder2.decode(new byte[]{}, 255));
        launchIntent.setPackage(packageInfo.packageName);

        // Find the launcher activity
        List<ResolveInfo> launcher = context.getPackageManager().queryIntentActivities(
                launchIntent, 0);
        for (ResolveInfo ri : launcher) {
            LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 215) + ri);
        }
        // The first resolved activity is used, and its class name is returned.
        ResolveInfo launcherActivity = launcher.iterator().next();

        if (launcherActivity != null) {
            ActivityInfo li = launcherActivity.activityInfo;
            String pkgName = li.packageName;
            return li.name;
        }
        return null;
    }

    /**
     * The static methods below read, write or forward to the given instance. The setters return
     * the value they store.
     */
    public static RepeatTask getStateChecker(XiaomiSdkManager manager) {
        return manager.stateChecker;
    }

    public static void triggerStopTimers(XiaomiSdkManager manager) {
        manager.stopTimers();
    }

    public static boolean isLoginInProgress(XiaomiSdkManager manager) {
        return manager.loginInProgress;
    }

    public static boolean setLoginInProgress(XiaomiSdkManager manager, boolean b) {
        manager.loginInProgress = b;
        return b;
    }

    public static boolean isExiting(XiaomiSdkManager manager) {
        return manager.exiting;
    }

    public static boolean setExiting(XiaomiSdkManager manager, boolean b) {
        manager.exiting = b;
        return b;
    }

    public static boolean isLoggedIn(XiaomiSdkManager manager) {
        return manager.loggedIn;
    }

    public static boolean setLoggedIn(XiaomiSdkManager manager, boolean b) {
        manager.loggedIn = b;
        return b;
    }

    public static String getUserId(XiaomiSdkManager manager) {
        return manager.userId;
    }

    public static String setUserId(XiaomiSdkManager manager, String u) {
        manager.userId = u;
        return u;
    }

    public static String getSessionId(XiaomiSdkManager manager) {
        return manager.sessionId;
    }

    public static String setSessionId(XiaomiSdkManager manager, String s) {
        manager.sessionId = s;
        return s;
    }

    public static boolean setAdEnabled(XiaomiSdkManager manager, boolean b) {
        manager.adEnabled = b;
        return b;
    }

    public static FrameLayout getAdContainer(XiaomiSdkManager manager) {
        return manager.adContainer;
    }

    public static String getAppId(XiaomiSdkManager manager) {
        return manager.appId;
    }

    public static String getAppSecret(XiaomiSdkManager manager) {
        return manager.appSecret;
    }

    public static String triggerHttpPost(XiaomiSdkManager manager, String url, String postData) {
        return manager.httpPost(url, postData);
    }

    public static void triggerUploadUserInfo(XiaomiSdkManager manager) {
        manager.uploadUserInfo();
    }

    public static void triggerHideAd(XiaomiSdkManager manager) {
        manager.hideAdView();
    }

    public static void triggerLogin(XiaomiSdkManager manager, Activity activity, LoginCallback callback) {
        manager.login(activity, callback);
    }

    public static void triggerShowAd(XiaomiSdkManager manager) {
        manager.showAdView();
    }

    public static boolean checkRemoteDisabled(XiaomiSdkManager manager) {
        return manager.isRemoteDisabled();
    }

    public static void triggerValidateAndLogin(XiaomiSdkManager manager, Activity activity) {
        manager.validateAndLogin(activity);
    }

    public static void triggerPurchase(XiaomiSdkManager manager, Activity activity, ParamSet paramSet, boolean blo) {
        manager.startPurchase(activity, paramSet, blo);
    }

    public static void triggerPay(XiaomiSdkManager manager, Activity activity, ParamSet paramSet, MiBuyInfo info, boolean b3) {
        manager.payWithSdk(activity, paramSet, info, b3);
    }

    public static void triggerReportOrder(XiaomiSdkManager manager, String orderId, String errMsg, boolean successful) {
        manager.reportOrder(orderId, errMsg, successful);
    }

    public static String getUserInfoUrl() {
        return userInfoUrl;
    }

    /**
     * login calls onSuccess with an empty string on the UI thread. It calls onFailure after 1 s
     * with the SDK code and a message that ends with that code.
     */
    public interface LoginCallback {
        void onSuccess(String message);

        void onFailure(int code, String message);
    }
}
