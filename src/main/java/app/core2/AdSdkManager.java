package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alvanex.LogBridge;
import com.balance.BalanceReporter;
import com.galvibex.WebViewActivity2;
import com.invite.InviteApi;
import com.nativebridge.NativeBridge;
import com.netcash.NetCashApi;
import com.result.ResultApi;

import org.json.JSONArray;

import app.crashreport.ServerApi;
import app.download.worker.CacheManager;
import app.strings.StringDecoder2;
import app.config.AdConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.AppContext;
import app.crashreport.RemoteConfig;

/**
 * The SDK core: the application it runs in, the activity in front and whether the SDK is initialised.
 */
public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private volatile boolean initialized;
    private volatile boolean loaded;
    private boolean debugMode;
    private boolean verboseLog;
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();

    public static AdSdkManager sharedInstance() {
        return INSTANCE;
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setVerboseLog(boolean verboseLog) {
        this.verboseLog = verboseLog;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        sdk.ads.core.manager.AdManager2.getManager().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        AppContext.init(application);
        sdk.ads.core.manager.AdManager2.getManager().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        updateActivity(activity);
        sdk.ads.core.manager.AdManager2.getManager().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        updateActivity(activity);
        sdk.ads.core.manager.AdManager2.getManager().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        sdk.ads.core.manager.AdManager2.getManager().activityOnPause(activity);
    }

    public void updateActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void init() {
        initialized = true;
        sdk.ads.core.manager.AdManager2.getManager().init();
        for (StatusListener listener : statusListeners) {
            listener.onStatus(1);
        }
    }

    /** Told when the SDK is initialised (status 1). */
    public interface StatusListener {
        void onStatus(int status);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public RemoteConfig getRemoteConfig() {
        return RemoteConfig.obtainInstance();
    }

    /** What the debug panel shows: the app, the activity in front and the SDK's state. */
    public String getDebugInfo() {
        return "package=" + (application == null ? null : application.getPackageName())
                + " activity=" + getCurrentActivity() + " initialized=" + initialized + " loaded=" + loaded
                + " debug=" + debugMode + " verbose=" + verboseLog;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether the app's native library has been loaded (its native calls are made only then). */
    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }

    // ---- the game's calls that the facade hands on (GameSdkFacade) ----

    private String remoteTag = "";
    private String userTag = "";
    private int gameOption;
    private NativeBridge.StatusListener gameStatusListener;
    private NativeBridge.MessageListener messageListener;
    private NativeBridge.ResponseListener updateListener;
    private NativeBridge.ReportListener reportListener;

    /** The SDK configuration the bootstrap was started with (null before). */
    public ConfigCipher getConfig() {
        return AdManager2.config;
    }

    /** Initialises the SDK once the application is there. */
    public void startIfReady() {
        if (application != null && !initialized) {
            init();
        }
    }

    public void registerStatusListener(NativeBridge.StatusListener listener) {
        gameStatusListener = listener;
    }

    public void registerBalanceListener(BalanceReporter.Listener listener) {
        BalanceReporter.setListener(listener);
    }

    public void registerResultListener(ResultApi.Listener listener) {
        NetCashApi.setListener(listener);
    }

    public void registerInviteListener(InviteApi.InviteListener listener) {
        InviteApi.setListener(listener);
    }

    public void addSdkListener(NativeBridge.MessageListener listener) {
        messageListener = listener;
    }

    public void registerLogSink(LogBridge.LogSink sink) {
        NativeBridge.setLogSink(sink);
    }

    public void addSdkCallback(NativeBridge.ResponseListener listener) {
        updateListener = listener;
    }

    public void addAdListener(NativeBridge.ReportListener listener) {
        reportListener = listener;
    }

    /** The game system server's address. */
    public void setGameSystemUrl(String url) {
        ServerApi.setUrl(url);
    }

    /** Posts a game-system call to the game system server; its answer goes to the game as a report result. */
    private void gameSystem(final String call, Object... args) {
        JSONArray data = new JSONArray();
        data.put(call);
        for (Object arg : args) {
            data.put(arg);
        }
        ServerApi.requestAsync(data.toString(), new ServerApi.ResultCallback() {
            @Override
            public void onResult(ServerApi.ApiResult result) {
                NativeBridge.ReportListener listener = reportListener;
                if (listener != null) {
                    listener.onReport(call, "200".equals(result.status) ? 0 : 1, result.message);
                }
            }
        });
    }

    public void reportEventDetail(String imei, String role, String user, String info, String extra, int score) {
        gameSystem("bind", imei, role, user, info, extra, score);
    }

    public void sendDeviceInfo(int code, String imei, String role, String user, String info, int flag, int num,
                               int report, int selfReport, String params, String arg1, String arg2, String arg3) {
        gameSystem("login", code, imei, role, user, info, flag, num, report, selfReport, params, arg1, arg2, arg3);
    }

    public void reportFullEvent(int code, String imei, int action, int conversion, int result, String params,
                                String extra1, String extra2) {
        gameSystem("report", code, imei, action, conversion, result, params, extra1, extra2);
    }

    public void reportUserData(String params) {
        gameSystem("reportUserData", params);
    }

    /** Asks the server for the reported user data. */
    public void getReportUserData() {
        gameSystem("getReportUserData");
    }

    public void closeAccount() {
        gameSystem("closeAccount");
    }

    /** initGameConfig: the game's week option. */
    public void setOption(int option) {
        gameOption = option;
    }

    /** getBlackConfig. */
    public void setRemoteTag(String tag) {
        remoteTag = tag;
    }

    /** getMailConfig. */
    public void setUserTag(String tag) {
        userTag = tag;
    }

    /** A value of the servers' configuration. */
    public String getConfigValue(String key) {
        return getRemoteConfig().getString(key, "");
    }

    /** reportAbTestAction: the A/B test parameters, as given. */
    public String transformText(String params) {
        return params;
    }

    /** The word as given; the sources name no list of blocked words to mask. */
    public String wordFilter(String word) {
        return word;
    }

    public void wordFilterUpdate() {
        gameSystem("wordFilterUpdate");
    }

    /** The ad configuration is read again. */
    public void updateADCfg() {
        AdConfig.getInstance().initialized = false;
        AdConfig.getInstance().loadConfig(application);
    }

    public void downloadApp(String url) {
        CacheManager.getInstance(application).enqueue(new CacheManager.Task(url));
    }

    public void openPrivacyPolicy() {
        openPage(getConfigValue("page_privacy"));
    }

    public void openUserAgreement() {
        openPage(getConfigValue("page_agreement"));
    }

    public void openUrl(String url) {
        openPage(url);
    }

    public void openInnerUrl(String url) {
        openPage(url);
    }

    /** Unity gives the address first, then the title. */
    public void openActivityWeb(String link, String title) {
        openPage(link);
    }

    /** Unity gives the address first, then the title. */
    public void openDialogWeb(String url, String title) {
        openPage(url);
    }

    /** The app's page in the store, through the browser. */
    public void openMarketPlus(String appId, String href) {
        openPage(href);
    }

    public void openClientCenter(String clientId, String url, boolean landscape) {
        openPage(url);
    }

    public void openFeedback(String tag) {
        openPage(getConfigValue("page_feedback"));
    }

    public void openRank() {
        openPage(getConfigValue("page_rank"));
    }

    public void openActivityNotice() {
        openPage(getConfigValue("page_notice"));
    }

    public void openActivityPage() {
        openPage(getConfigValue("page_activity"));
    }

    private void openPage(String url) {
        Activity activity = getActivity();
        Context context = activity != null ? activity : application;
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 35), url);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
