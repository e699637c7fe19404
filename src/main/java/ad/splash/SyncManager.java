/*
 * Routes ad requests by their type string to one of several per-format handlers, all held by a
 * single process-wide manager. Requests that arrive before the SDK initializer reports ready are
 * held back: a splash request goes into currentTask and other loads go into pendingTasks, keyed by
 * request key. initSdk starts initialization once and replays both on success. loadAd, showAd and
 * closeAd each turn the type into an index in two steps, hash code then equals, and then call the
 * matching handler's load, show or close method, while clearTimedOutAd hands the request to six
 * handlers without looking at its type.
 */
package ad.splash;

import android.app.Activity;
import android.text.TextUtils;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;
import ad.core.AdListener;
import ad.core.AdRequest;
import app.device.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SyncManager {
    /**
     * Filled lazily by getInstance; the first call there builds every handler through the
     * constructor.
     */
    public static SyncManager instance;
    public BannerAdManager bannerHandler;
    public InterstitialAdCache interstitialHandler;
    public TemplateAdController fileHandler;
    /**
     * fileHandler and queueHandler are separate TemplateAdController objects. Type indices 0, 1, 2
     * and 6 go to queueHandler and index 8 to fileHandler, and sendTask also falls back to
     * queueHandler.
     */
    public TemplateAdController queueHandler;
    public SplashAdHelper splashHandler;
    public OrderRequest rewardVideoHandler;
    public FullScreenAdManager fullScreenHandler;
    /**
     * One slot only: a second openSplash before initialization finishes replaces the first
     * request, so only the latest is sent on success.
     */
    public AdRequest currentTask;
    /**
     * Loads parked before initialization, keyed by AdRequest.getKey(), so a later request with the
     * same key replaces an earlier one.
     */
    public Map<String, AdRequest> pendingTasks = new HashMap<>();
    /**
     * Set to true when initSdk starts initialization, and nothing in this class sets it back, so
     * each instance starts initialization at most once.
     */
    public boolean syncing;

    /**
     * Each handler is created and then gets one setup call. The splash helper is the exception: it
     * comes from its own getInstance, so it is shared rather than owned here.
     */
    public SyncManager() {
        bannerHandler = new BannerAdManager();
        bannerHandler.initWidth();
        interstitialHandler = new InterstitialAdCache();
        interstitialHandler.hasPermissions();
        fileHandler = new TemplateAdController();
        fileHandler.isSupported();
        queueHandler = new TemplateAdController();
        queueHandler.isSupported();
        splashHandler = SplashAdHelper.getInstance();
        rewardVideoHandler = new OrderRequest();
        rewardVideoHandler.isSupported();
        fullScreenHandler = new FullScreenAdManager();
        fullScreenHandler.hasPermissions();
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * Builds a six-entry parameter map, four from the caller and two fixed key/value pairs, and
     * wraps it in an AdRequest. The token is not only stored; sendTask also uses it to pick the
     * handler.
     */
    public void openSplash(String adId, String appId, String slotId, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 193), adId);
        params.put(AltStringDecoder.decode(new byte[]{}, 154), appId);
        params.put(StringDecoder.decode(new byte[]{}, 153), slotId);
        params.put(StringDecoder.decode(new byte[]{}, 111), token);
        params.put(StringDecoder.decode(new byte[]{}, 65),  StringDecoder.decode(new byte[]{}, 173));
        params.put(StringDecoder.decode(new byte[]{}, 46),  StringDecoder.decode(new byte[]{}, 147));
        // Before the SDK is ready, the request is parked in currentTask and sent from the init
        // callback instead of now.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            currentTask = new AdRequest(params);
            initSdk(appId,token);
            return;
        }
        sendTask(new AdRequest(params),token);
    }

    /**
     * Only the first call made while the SDK is not ready and no initialization is running does
     * anything, and its token is captured by the callback. For example, if loadAdSource starts
     * initialization with a null token and openSplash later parks a request, that request is sent
     * with the null token, not with the one openSplash was given.
     */
    public void initSdk(String appId, String token) {
        if (!MiMoSdkInitializer.getInstance().isInitialized() && !syncing) {
            syncing = true;
            MiMoSdkInitializer.getInstance().init(appId,
                    new MiMoSdkInitializer.InitCallback() {
                        @Override
                        public void onSuccess() {
                            // Logs a fixed prefix plus the number of parked loads, read before
                            // they are replayed.
                            String message = AltStringDecoder.decode(new byte[]{}, 57) + pendingTasks.size();
                            LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 168), message);
                            // The parked splash request is sent first, and the parked loads are
                            // dispatched after it.
                            if (currentTask != null) {
                                sendTask(currentTask,token);
                            }
                            if (pendingTasks != null && pendingTasks.size() > 0) {
                                for (AdRequest task : pendingTasks.values()) {
                                    loadAd(task);
                                }
                                // Cleared only after the loop, so every entry present when the
                                // loop starts is passed to loadAd once.
                                pendingTasks.clear();
                            }
                        }                    });
        }
    }

    /**
     * Chooses the handler by token: a token equal to the fixed decoded string goes to the splash
     * helper, and any other token goes to queueHandler. TextUtils.equals accepts null, so a null
     * token only matches if the other side is also null.
     */
    public final void sendTask(AdRequest request, String token) {
        if (TextUtils.equals(token,StringDecoder.decode(new byte[]{}, 22))) {
            splashHandler.loadAd(request);
        } else {
            queueHandler.showAdOnUi(request);
        }
    }

    /**
     * Same flow as the four-argument openSplash, but for a prebuilt request; initialization takes
     * its appId from the request.
     */
    public void openSplash(AdRequest adTask, String token) {
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            currentTask = adTask;
            initSdk(adTask.getAppId(),token);
            return;
        }
        sendTask(adTask,token);
    }

    /**
     * Before the SDK is ready, the request is parked by key and returns without logging. After
     * that, it is logged with its type, slot and parked count, then dispatched by type.
     */
    public void loadAd(AdRequest request) {
        String adType = request.getType();
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            pendingTasks.put(request.getKey(), request);
            return;
        }
        String message = AltStringDecoder.decode(new byte[]{}, 171) + adType + StringDecoder.decode(new byte[]{}, 76) + request.getSlot() + StringDecoder.decode(new byte[]{}, 227) + pendingTasks.size();
        LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 143), message);
        // Type names are decoded at runtime, so they are matched through their hash codes first.
        int index = -1;
        // The hash code only narrows the choice, and equals confirms it. For example, a type whose
        // hashCode is 108417 and equals the decoded string gets index 6 and goes to
        // queueHandler.showAdOnUi. A colliding type that fails equals keeps index -1 and falls to
        // the default case, where nothing is called.
        switch (adType.hashCode()) {
            case -2143881299:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 228))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 93))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 38))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 133))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 239))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 21))) {
                    index = 5;
                }
                break;
            case 108417:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 37))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 247))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 153))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 84))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            // A splash type is preloaded through onPreload here, unlike sendTask, which calls the
            // splash helper's loadAd.
            case 5:
                {
                splashHandler.onPreload(request);
                break;
            }
            // These four indices share one handler and one call.
            case 0:
            case 1:
            case 2:
            case 6:
                {
                queueHandler.showAdOnUi(request);
                break;
            }
            case 3:
                {
                bannerHandler.storeAd(request);
                break;
            }
            case 8:
                {
                fileHandler.showAdOnUi(request);
                break;
            }
            // Logs type, slot and key before handing the request to rewardVideoHandler.
            case 7:
                {
                String message1 = StringDecoder.decode(new byte[]{}, 182) + adType + StringDecoder.decode(new byte[]{}, 113) + request.getSlot() + AltStringDecoder.decode(new byte[]{}, 88) + request.getKey();
                LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 216), message1);
                rewardVideoHandler.loadAd(request);
                break;
            }
            // Indices 9 and 4 go to the same fullScreenHandler.loadAd and differ only in their log
            // text.
            case 9:
                {
                String message1 = AltStringDecoder.decode(new byte[]{}, 68) + adType + AltStringDecoder.decode(new byte[]{}, 164) + request.getSlot() + AltStringDecoder.decode(new byte[]{}, 15) + request.getKey();
                LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 144), message1);
                fullScreenHandler.loadAd(request);
            break;
            }
            case 4:
                {
                String message1 = StringDecoder.decode(new byte[]{}, 116) + adType + AltStringDecoder.decode(new byte[]{}, 184) + request.getSlot() + StringDecoder.decode(new byte[]{}, 109) + request.getKey();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 72), message1);
                fullScreenHandler.loadAd(request);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Sends the same request to six handlers, each with its own release method, without checking
     * its type or whether the SDK is initialized. The splash helper is not among them.
     */
    public void clearTimedOutAd(AdRequest req) {
        bannerHandler.destroyAd(req);
        interstitialHandler.releaseAd(req);
        fileHandler.clearAd(req);
        queueHandler.clearAd(req);
        rewardVideoHandler.destroyAd(req);
        fullScreenHandler.releaseAd(req);
    }

    /**
     * Only params[0] is read, as the appId, and it needs at least one element or it throws
     * ArrayIndexOutOfBoundsException. Initialization gets a null token, and the method returns
     * true no matter whether initialization started or has finished.
     */
    public boolean loadAdSource(String... params) {
        initSdk(params[0], 
        null);
        return true;
    }

    public void onDestroy(Activity activity) {}

    /**
     * Unlike loadAd, this neither checks initialization nor parks the request; it resolves the
     * type and calls the matching handler's close method right away.
     */
    public void closeAd(AdRequest request) {
        String type = request.getType();
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 205), AltStringDecoder.decode(new byte[]{}, 167) + type);
        int index = -1;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(AltStringDecoder.decode(new byte[]{}, 74))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(AltStringDecoder.decode(new byte[]{}, 95))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 248))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(AltStringDecoder.decode(new byte[]{}, 245))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 101))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringDecoder.decode(new byte[]{}, 68))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(AltStringDecoder.decode(new byte[]{}, 246))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 173))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(AltStringDecoder.decode(new byte[]{}, 140))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(AltStringDecoder.decode(new byte[]{}, 182))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 3:
                {
                bannerHandler.removeBanner(request);
                break;
            }
            case 0:
            case 1:
            case 2:
            case 6:
                {
                queueHandler.dismissAd(request);
                break;
            }
            // The splash helper's dismiss takes no request, so it acts on the shared helper's
            // current state rather than on this request.
            case 5:
                {
                splashHandler.dismiss();
                break;
            }
            case 8:
                {
                fileHandler.dismissAd(request);
                break;
            }
            case 7:
                {
                rewardVideoHandler.closeAd(request);
                break;
            }
            // Indices 4 and 9 share fullScreenHandler.disposeAd, matching how loadAd sends both to
            // fullScreenHandler.
            case 4:
            case 9:
                {
                fullScreenHandler.disposeAd(request);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Like closeAd, this runs right away with no initialization check or queuing. It uses the same
     * hash-then-equals step to pick the handler that displays the ad.
     */
    public void showAd(AdRequest request, AdListener listener) {
        String adType = request.getType();
        int index = -1;
        switch (adType.hashCode()) {
            case -2143881299:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 47))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 210))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 131))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 70))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 101))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 55))) {
                    index = 5;
                }
                break;
            case 108417:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 181))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 166))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 205))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adType.equals(AltStringDecoder.decode(new byte[]{}, 65))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // The listener is passed to the banner, splash, full-screen and reward handlers.
        // fillParent on queueHandler and fileHandler gets only the request.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                {
                queueHandler.fillParent(request);
                break;
            }
            case 3:
                {
                bannerHandler.loadBannerDelayed(request, listener);
                break;
            }
            case 8:
                {
                fileHandler.fillParent(request);
                break;
            }
            case 5:
                {
                splashHandler.loadAdWithHost(request, listener);
                break;
            }
            // Indices 4 and 9 both call fullScreenHandler.showAd with the listener and differ only
            // in their log text.
            case 4:
                {
                String message = StringDecoder.decode(new byte[]{}, 146) + adType + AltStringDecoder.decode(new byte[]{}, 131) + request.getSlot() + StringDecoder.decode(new byte[]{}, 4) + request.getKey();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 38), message);
                fullScreenHandler.showAd(request, listener);
                break;
            }
            // Logs type, slot and key, then rewardVideoHandler shows the ad and reports through
            // the listener.
            case 7:
                {
                String message1 = AltStringDecoder.decode(new byte[]{}, 139) + adType + StringDecoder.decode(new byte[]{}, 25) + request.getSlot() + StringDecoder.decode(new byte[]{}, 27) + request.getKey();
                LogUtils.logWarn(AltStringDecoder.decode(new byte[]{}, 149), message1);
                rewardVideoHandler.showAd(request, listener);
                break;
            }
            case 9:
            {
                String message1 = StringDecoder.decode(new byte[]{}, 56) + adType + StringDecoder.decode(new byte[]{}, 98) + request.getSlot() + StringDecoder.decode(new byte[]{}, 7) + request.getKey();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 25), message1);
                fullScreenHandler.showAd(request, listener);
                break;
            }
            default:
                break;
        }
    }
}
