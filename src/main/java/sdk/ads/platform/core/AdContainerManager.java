/*
 * Manages a single shared ad coordinator that loads ad-source plugins named in XML settings,
 * passes application and activity lifecycle calls on to them, and tracks ad requests by numeric
 * id. Startup must run applicationAttachBaseContext first: it stores the Application, fills
 * configNames from the XML documents and only then instantiates the plugins that read that list.
 * Requests are registered from string maps, merged with later copies, and then handed to the
 * plugin whose name matches, with NativeAdProxy holding native-ad data under the same id. Each
 * activity lazily gets a set of full-screen and banner FrameLayout overlays, cached by its
 * hashCode. bannerState, layoutMode and savedWidth together decide how banner and overlay
 * containers are hidden and later restored.
 */
package sdk.ads.platform.core;

import ad.core.AdListener;
import ad.core.AdRequest;
import ad.core.FeedAdController;
import ad.core.NativeAdProxy;
import ad.core.PageHandler;
import ad.sdk.core.platform.AssetReader;
import ads.banner.NativeAdHolder;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cpfzgw.NativeBridge;
import com.qq.e.base.IInApp;

import app.device.AssetLoader;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.device.UiHandler;
import app.core.singleton.SingletonFactory;
import app.sdk.core.base.modules.AdTaskRegistry;
import app.sdk.core.base.modules.AdTaskRegistry.AdValidator;
import app.sdk.core.base.modules.AdTaskRegistry.FeedAdHelper;
import app.sdk.core.base.modules.AdTaskRegistry.StartupTask;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.settings2.SettingsBridge;
import sdk.ads.app.module.startup.StartupConfig;
import app.remote.config.ConfigLoader;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Obtained through SingletonFactory, so every caller of getAdManager or getInstance shares the
 * fields below, including the per-activity containers and the request map.
 */
public final class AdContainerManager extends SingletonFactory {
    /**
     * Static and filled only by loadConfig, which clears it and skips duplicate names; loadPlugins
     * reads it in insertion order, so plugins are created in the order their documents were found.
     */
    public static final List<String> configNames = new ArrayList<>();
    /**
     * The outer key is the current activity's hashCode as a string, and the inner map goes from a
     * container key to its overlay; several keys can point to the same FrameLayout.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containerViews;
    public Application application;
    /**
     * Holds only plugins whose init returned true, in load order; findAdSource picks the first
     * whose name matches case-insensitively.
     */
    public List<AssetReader> adSources;
    /**
     * Keyed by AdRequest id; once it grows past 30 entries, requestAd and loadAdInfo prune the
     * expired and cancelled requests.
     */
    public ConcurrentHashMap<Integer, AdRequest> adInfos;
    /**
     * Set each time getContainer builds a new activity's overlays: -1 is MATCH_PARENT, otherwise a
     * pixel width; showBanner falls back to it when savedWidth holds no saved value.
     */
    public int bannerWidth;
    public boolean enabled;
    // 1 = banner shown, 0 = banner hidden
    public int bannerState;
    /**
     * 1 resizes containers to one pixel and back, 2 resizes the banner and also toggles
     * visibility, and any other value only toggles visibility.
     */
    public int layoutMode;
    // -3 means no width has been saved
    public int savedWidth;

    /**
     * The banner starts shown with full width, and savedWidth starts at its -3 "nothing saved"
     * marker.
     */
    public AdContainerManager() {
        new Handler(Looper.getMainLooper());
        this.containerViews = new ConcurrentHashMap<>();
        this.application = null;
        this.adSources = new ArrayList<>();
        this.adInfos = new ConcurrentHashMap<>();
        this.bannerWidth = -1;
        this.enabled = true;
        this.bannerState = 1;
        this.layoutMode = 0;
        this.savedWidth = -3;
    }

    /**
     * The cast holds because the factory is asked for this exact class.
     */
    public static AdContainerManager getAdManager() {
        return (AdContainerManager) SingletonFactory.getInstance(AdContainerManager.class);
    }

    public static AdContainerManager getInstance() {
        return getAdManager();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public FrameLayout findContainer(String key) {
        return getContainer(key);
    }

    /**
     * Applies only when the type or placement equals one of four fixed keys; the request's
     * position then moves the banner container between the bottom and the top of the screen.
     */
    public final void adjustBannerPosition(AdRequest request) {
        String adType = request.getAdType();
        String placement = request.getPlacement();
        String message = StringDecoder.decode(new byte[]{}, 73) + adType
                + StringDecoder.decode(new byte[]{}, 10) + placement
                + StringDecoder.decode(new byte[]{}, 14) + request.getPosition();
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 113), message);
        if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 11))
                || TextUtils.equals(adType, SecondaryStringDecoder.decode(new byte[]{}, 168))
                || TextUtils.equals(placement, SecondaryStringDecoder.decode(new byte[]{}, 177))
                || TextUtils.equals(placement, SecondaryStringDecoder.decode(new byte[]{}, 181))) {
            try {
                int position = request.getPosition();
                FrameLayout container = getContainer(SecondaryStringDecoder.decode(new byte[]{}, 170));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                // Gravity 81 is BOTTOM | CENTER_HORIZONTAL.
                if (position < 100) {
                    layoutParams.gravity = 81;
                } else {
                    // 100 and above: top-centred, the remainder is stored on the request
                    request.putParam(StringDecoder.decode(new byte[]{}, 131), "" + (position - 100));
                    // Gravity 49 is TOP | CENTER_HORIZONTAL.
                    layoutParams.gravity = 49;
                }
                container.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LogUtils.logError(SecondaryStringDecoder.decode(new byte[]{}, 67),
                        StringDecoder.decode(new byte[]{}, 64), e);
            }
        }
    }

    /**
     * Has no effect until loadConfig has filled configNames.
     */
    public final void loadPlugins() {
        for (String configName : configNames) {
            loadPlugin(configName);
        }
    }

    public void activityOnCreate(Activity paramActivity) {
    }

    /**
     * Every source receives onDestroy whichever activity is closing; the activity's cached
     * overlays are then dropped so that getContainer builds new ones the next time.
     */
    public void activityOnDestroy(Activity paramActivity) {
        for (AssetReader adSource : this.adSources) {
            if (adSource != null) {
                adSource.onDestroy();
            }
        }
        // Built in the same format as in getContainer, so it removes exactly that activity's cache
        // entry.
        String key = "" + paramActivity.hashCode();
        if (this.containerViews.containsKey(key)) {
            this.containerViews.remove(key);
        }
    }

    public void activityOnPause(Activity paramActivity) {
        for (AssetReader adSource : this.adSources) {
            if (adSource != null) {
                adSource.onPause();
            }
        }
    }

    public void activityOnResume(Activity paramActivity) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 36));
        for (AssetReader adSource : this.adSources) {
            if (adSource != null) {
                adSource.onResume();
            }
        }
    }

    /**
     * The order matters: the Application is stored before loadConfig passes it to AssetLoader, and
     * loadConfig has to finish before loadPlugins reads configNames; only the plugins loaded here
     * receive the forwarded call.
     */
    public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {
        this.application = paramApplication;
        loadConfig();
        loadPlugins();
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); i++) {
                this.adSources.get(i).applicationAttachBaseContext(paramApplication, paramContext);
            }
        }
        // The startup task is an optional static hook; when none is registered, this step is
        // skipped.
        StartupTask startupTask = AdTaskRegistry.reader;
        if (startupTask != null) {
            startupTask.start();
        }
        ConfigLoader.loadConfig();
    }

    /**
     * Reaches only the plugins already loaded in applicationAttachBaseContext; with none loaded,
     * it only stores the Application.
     */
    public void applicationOnCreate(Application paramApplication) {
        this.application = paramApplication;
        if (this.adSources.size() > 0) {
            for (int i = 0; i < this.adSources.size(); i++) {
                this.adSources.get(i).applicationOnCreate(paramApplication);
            }
        }
    }

    /**
     * Reads a settings value, loads the resources it names, and parses each one as XML. It
     * collects the text of the first element with a fixed tag name. An exception in any document
     * ends the loop, so later documents are skipped, while names added earlier remain.
     */
    public void loadConfig() {
        configNames.clear();
        try {
            String value = SettingsBridge.obtainInstance().getValue(StringDecoder.decode(new byte[]{}, 18));
            List<?> loadResources = AssetLoader.loadResources(this.application, value);
            String tag = StringDecoder.decode(new byte[]{}, 75);
            try {
                LogUtils.logDebug(tag, SecondaryStringDecoder.decode(new byte[]{}, 180) + loadResources.size());
                for (int i = 0; i < loadResources.size(); i++) {
                    String content = (String) loadResources.get(i);
                    // getBytes uses the platform default charset, so the XML must be readable in
                    // that encoding.
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(content.getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        Element element = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 82)).item(0);
                        // A document without that element adds nothing, and a name already in the
                        // list is not added twice.
                        if (element != null && !configNames.contains(element.getTextContent())) {
                            configNames.add(element.getTextContent());
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public int getBannerState() {
        return this.bannerState;
    }

    /**
     * Returns false for a null holder, a holder without a request, or any exception on the way.
     * Otherwise the result is NativeAdProxy's answer for the holder's own request.
     */
    public boolean requestAd(NativeAdHolder holder, AdListener listener) {
        if (holder != null) {
            if (holder.getRequest() != null) {
                try {
                    AdRequest request = holder.getRequest();
                    AdRequest adInfoById = getAdInfoById(request.getId());
                    HashMap<String, String> params = request.getParams();
                    // Startup parameters are applied to the request's params map for every
                    // placement except one fixed key.
                    if (!request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 205))) {
                        StartupConfig.apply(params);
                    }
                    if (adInfoById != null) {
                        // Brings the registered copy up to date with the incoming request, so
                        // later lookups by id see the new values.
                        adInfoById.mergeFrom(request);
                    }
                    if (this.adInfos.size() > 30) {
                        removeExpiredAds();
                    }
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 55) + request);
                    scheduleInit(request);
                    return NativeAdProxy.getInstance().openEmbeddedAd(holder, listener);
                } catch (Exception e) {
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing when the banner is already hidden. The state changes before the UI work is
     * posted, so a second call arriving before that work runs returns early.
     */
    public void hideBanner() {
        LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 182), SecondaryStringDecoder.decode(new byte[]{}, 29));
        if (this.bannerState == 0) {
            return;
        }
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 0));
        this.bannerState = 0;
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = AdContainerManager.this.getContainer(SecondaryStringDecoder.decode(new byte[]{}, 139));
                if (container == null) {
                    return;
                }
                int i = AdContainerManager.this.layoutMode;
                if (i != 1) {
                    if (i == 2) {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        // The -3 check keeps the first real width, so hiding twice does not
                        // overwrite it with the 1-pixel value set below.
                        if (AdContainerManager.this.savedWidth == -3) {
                            AdContainerManager.this.savedWidth = layoutParams.width;
                        }
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        container.setLayoutParams(layoutParams);
                    }
                    // Modes other than 1 and 2 reach this line straight away and only set the
                    // container to GONE.
                    container.setVisibility(View.GONE);
                    return;
                }
                // mode 1 shrinks the container to one pixel instead of hiding it
                ViewGroup.LayoutParams layoutParams2 = container.getLayoutParams();
                if (AdContainerManager.this.savedWidth == -3) {
                    AdContainerManager.this.savedWidth = layoutParams2.width;
                }
                layoutParams2.height = 1;
                layoutParams2.width = 1;
                container.setLayoutParams(layoutParams2);
            }
        });
    }

    /**
     * Locks on this manager. Removing through the key-set iterator of a ConcurrentHashMap removes
     * the entry from adInfos itself, and each request is destroyed just before its removal.
     */
    public void removeExpiredAds() {
        synchronized (this) {
            Iterator<Integer> it = this.adInfos.keySet().iterator();
            while (it.hasNext()) {
                Integer next = it.next();
                AdRequest adRequest = this.adInfos.get(next);
                if (adRequest != null && (adRequest.getStatus() == AdRequest.STATUS_EXPIRED || adRequest.getStatus() == AdRequest.STATUS_CANCELLED)) {
                    adRequest.destroy();
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns 0 for a negative id or for an id that is not registered.
     */
    public int getAdState(int id) {
        AdRequest adInfoById = getAdInfoById(id);
        if (adInfoById != null) {
            return adInfoById.getState();
        }
        return 0;
    }

    /**
     * Does nothing when parseFrom fails. Otherwise the request is stored by id straight away, and
     * the source lookup and load happen later on the UI thread, outside the lock.
     */
    public void registerAd(String map) {
        final AdRequest adRequest = new AdRequest();
        if (adRequest.parseFrom(map)) {
            synchronized (this) {
                this.adInfos.put(adRequest.getId(), adRequest);
                MainThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        String sourceName = adRequest.getSourceName();
                        AssetReader findAdSource = AdContainerManager.this.findAdSource(sourceName);
                        if (findAdSource != null) {
                            // For four native-style types, a callback stores the loaded holder in
                            // NativeAdProxy under the request id; that is where getAdSource looks
                            // it up later.
                            if (adRequest.getAdType().equals(SecondaryStringDecoder.decode(new byte[]{}, 60)) || adRequest.getAdType().equals(SecondaryStringDecoder.decode(new byte[]{}, 210)) || adRequest.getAdType().contains(SecondaryStringDecoder.decode(new byte[]{}, 132)) || adRequest.getAdType().equals(SecondaryStringDecoder.decode(new byte[]{}, 66))) {
                                adRequest.setCallback(new AdRequest.LoadCallback<NativeAdHolder>() {
                                    @Override
                                    public void onSuccess(NativeAdHolder holder) {
                                        NativeAdProxy.getInstance().putNativeData(adRequest.getId(), holder);
                                        String message = StringDecoder.decode(new byte[]{}, 27) + adRequest.getId();
                                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 63), message);
                                    }

                                    @Override
                                    public void onError(String str, String str2) {
                                        String message = StringDecoder.decode(new byte[]{}, 173) + adRequest.getId();
                                        LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 55), message);
                                    }
                                });
                            }
                            adRequest.prepare();
                            findAdSource.loadAD(adRequest);
                            FeedAdController.getInstance2().recordEvent(adRequest.getAdType());
                            return;
                        }
                        // The failed request stays in adInfos, because only the source's absence
                        // is recorded here.
                        adRequest.setFailure("", StringDecoder.decode(new byte[]{}, 93) + sourceName);
                        String message = SecondaryStringDecoder.decode(new byte[]{}, 123) + sourceName;
                        LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 224), message);
                    }
                });
            }
        }
    }

    /**
     * Loads a class by a fixed name, creates it with its no-argument constructor and calls one
     * no-argument method on it. Every failure, including Errors, is swallowed, and the returned
     * array is always {0, 0}.
     */
    public int[] runSdkInit() {
        int[] iArr = {0, 0};
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 70));
            cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 22)).invoke(cls.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (Throwable th) {
        }
        return iArr;
    }

    /**
     * The activity comes from getCurrentActivity on each call. Each ready view is placed in the
     * container named by the position it reports.
     */
    public AdListener createAdListener(final AdRequest request) {
        return new AdListener() {
            @Override
            public Activity getActivity() {
                return AdContainerManager.this.getCurrentActivity();
            }

            @Override
            public void onViewReady(View paramAdView, String position) {
                AdRequest adRequest = request;
                // The request is marked clicked only when it is non-null and its type or placement
                // matches one of three fixed keys; the view is added in every case.
                if (adRequest != null && (adRequest.getAdType().equals(StringDecoder.decode(new byte[]{}, 22)) || request.getAdType().equals(StringDecoder.decode(new byte[]{}, 217)) || request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 40)))) {
                    request.markClicked();
                }
                AdContainerManager.getAdManager().addViewToContainer(paramAdView, position);
            }
        };
    }

    /**
     * Passes zero for all four numeric arguments.
     */
    public NativeAdHolder requestAdInfo(String str) {
        return parseAdResponse(str, 0, 0, 0, 0);
    }

    /**
     * Returns false when the feed helper rejects the slot, when the id is not registered, or when
     * no source matches. Native-style types go to NativeAdProxy, and the result comes from there.
     * Other types are reset, marked pending and opened on the UI thread, and true then only means
     * the open was scheduled.
     */
    public boolean loadAdInfo(AdRequest adRequest, final AdListener listener) {
        FeedAdHelper feedAdHelper = AdTaskRegistry.feedHelper;
        // The rejection applies only when the helper exists, reports ready, has this slot enabled,
        // and the request is not yet handled.
        if (feedAdHelper != null && feedAdHelper.isReady() && AdTaskRegistry.feedHelper.isSlotEnabled(adRequest.getSlotId()) && !adRequest.isHandled()) {
            adRequest.setFailReason(SecondaryStringDecoder.decode(new byte[]{}, 18), "");
            LogUtils.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 161), SecondaryStringDecoder.decode(new byte[]{}, 218));
            adRequest.markRejected();
            return false;
        }
        // Everything after this line works on the registered copy, with the incoming request
        // merged into it.
        final AdRequest adInfoById = getAdInfoById(adRequest.getId());
        if (adInfoById != null) {
            HashMap<String, String> params = adInfoById.getParams();
            if (!adRequest.getPlacement().equals(StringDecoder.decode(new byte[]{}, 84))) {
                StartupConfig.apply(params);
            }
            adInfoById.mergeFrom(adRequest);
            String sourceName = adInfoById.getSourceName();
            if (this.adInfos.size() > 30) {
                removeExpiredAds();
            }
            LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 175) + adInfoById);
            scheduleInit(adInfoById);
            final AssetReader findAdSource = findAdSource(sourceName);
            String adType = adInfoById.getAdType();
            // Runs before the source check, so the banner position follows the request even when
            // no source is found.
            adjustBannerPosition(adInfoById);
            if (findAdSource == null) {
                adInfoById.setFailReason("", SecondaryStringDecoder.decode(new byte[]{}, 58) + sourceName);
                String message = StringDecoder.decode(new byte[]{}, 178) + sourceName;
                LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 117), message);
                // Clears any native data stored under this id, so a later getAdSource cannot
                // return a holder for a request that failed.
                NativeAdProxy.getInstance().removeNativeData(adInfoById.getId());
                return false;
            }
            if (!adType.equalsIgnoreCase(SecondaryStringDecoder.decode(new byte[]{}, 55)) && !adType.equalsIgnoreCase(SecondaryStringDecoder.decode(new byte[]{}, 172))) {
                // Uses NativeAdProxy only when a native holder already exists for the id and the
                // type equals one fixed key; otherwise it opens through the source.
                if (getAdSource(adRequest) != null && TextUtils.equals(SecondaryStringDecoder.decode(new byte[]{}, 24), adInfoById.getAdType())) {
                    return NativeAdProxy.getInstance().dispatchNativeAd(adInfoById, listener);
                }
                adInfoById.resetState();
                adInfoById.markPending();
                UiHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            findAdSource.openAD(adInfoById, listener);
                        } else {
                            // Without a caller-supplied listener, views are added to the manager's
                            // own containers through createAdListener.
                            findAdSource.openAD(adInfoById, AdContainerManager.this.createAdListener(adInfoById));
                        }
                    }
                });
                return true;
            }
            return NativeAdProxy.getInstance().dispatchNativeAd(adInfoById, listener);
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 40), SecondaryStringDecoder.decode(new byte[]{}, 126));
        return false;
    }

    /**
     * Passes the string unchanged to reportEvent, which hands it to NativeAdProxy.closeNativeAd.
     */
    public void logEvent(String eventType) {
        reportEvent(eventType);
    }

    /**
     * Mirror of hideBanner: it returns early when the banner is already shown and changes the
     * state before posting the UI work.
     */
    public void showBanner() {
        if (this.bannerState == 1) {
            return;
        }
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 195), SecondaryStringDecoder.decode(new byte[]{}, 185));
        this.bannerState = 1;
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = AdContainerManager.this.getContainer(SecondaryStringDecoder.decode(new byte[]{}, 195));
                FrameLayout container2 = AdContainerManager.this.getContainer(StringDecoder.decode(new byte[]{}, 126));
                // When either of two other containers already shows content, the banner stays
                // hidden. hideBanner sees state 1, which was just set above, so it goes ahead and
                // sets the state back to 0.
                if ((container != null && container.getChildCount() > 0) || (container2 != null && container2.getChildCount() > 0)) {
                    AdContainerManager.this.hideBanner();
                    return;
                }
                FrameLayout container3 = AdContainerManager.this.getContainer(StringDecoder.decode(new byte[]{}, 200));
                if (container3 == null) {
                    return;
                }
                int i = AdContainerManager.this.layoutMode;
                if (i != 1) {
                    if (i == 2) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container3.getLayoutParams();
                        layoutParams.height = -2;
                        // For example, after a hide in mode 2 that saved a width of 720, this
                        // restores 720 and clears the marker. Without a saved width it uses
                        // bannerWidth, where -1 means MATCH_PARENT.
                        layoutParams.width = AdContainerManager.this.savedWidth != -3 ? AdContainerManager.this.savedWidth : AdContainerManager.this.bannerWidth;
                        AdContainerManager.this.savedWidth = -3;
                        container3.setLayoutParams(layoutParams);
                    }
                    container3.setVisibility(View.VISIBLE);
                    return;
                }
                // Mode 1 restores the size but never changes visibility, because hideBanner in
                // mode 1 only shrank the container.
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) container3.getLayoutParams();
                String message = StringDecoder.decode(new byte[]{}, 241) + AdContainerManager.this.bannerWidth
                        + StringDecoder.decode(new byte[]{}, 83) + layoutParams2.width
                        + SecondaryStringDecoder.decode(new byte[]{}, 107) + AdContainerManager.this.savedWidth;
                LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 48), message);
                layoutParams2.height = -2;
                layoutParams2.width = AdContainerManager.this.savedWidth != -3 ? AdContainerManager.this.savedWidth : AdContainerManager.this.bannerWidth;
                AdContainerManager.this.savedWidth = -3;
                container3.setLayoutParams(layoutParams2);
            }
        });
    }

    /**
     * Does nothing when no container exists, for example when there is no current activity. For
     * most keys the container's earlier children are removed first.
     */
    public void addViewToContainer(View paramAdView, String paramString) {
        FrameLayout container = getContainer(paramString);
        if (container == null) {
            return;
        }
        // Two keys keep their existing children, so views added under them stack.
        if (!StringDecoder.decode(new byte[]{}, 93).equals(paramString) && !SecondaryStringDecoder.decode(new byte[]{}, 146).equals(paramString)) {
            container.removeAllViews();
        }
        if (SecondaryStringDecoder.decode(new byte[]{}, 187).equals(paramString) || StringDecoder.decode(new byte[]{}, 237).equals(paramString)) {
            try {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) paramAdView.getLayoutParams();
                // A view without layout params gets MATCH_PARENT width, WRAP_CONTENT height and
                // CENTER gravity (17). Layout params of another type raise an exception that the
                // catch logs, and the view is still added below.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams.gravity = 17;
                }
                paramAdView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 180), e.getMessage());
            }
        } else if (StringDecoder.decode(new byte[]{}, 169).equals(paramString) || StringDecoder.decode(new byte[]{}, 11).equals(paramString)) {
            // consumes clicks so they do not reach the views underneath
            paramAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                }
            });
        }
        View view = paramAdView;
        // When the view already has a parent, that parent is added instead, so the view stays
        // inside its wrapper.
        if (paramAdView.getParent() != null) {
            view = (View) paramAdView.getParent();
        }
        container.addView(view);
    }

    public void onSdkEvent(String str) {
    }

    /**
     * Returns null for a null or empty string. Otherwise it looks up the registered request and
     * applies the map's params to it when the map has more than 5 entries.
     */
    public AdRequest parseAdInfo(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return getAdInfoFromMap(ConfigLoader.parseJsonMap(str));
    }

    /**
     * Returns the native holder stored under the request's id, or null. A found holder is pointed
     * at the given request, so later use of the holder sees this caller's request.
     */
    public NativeAdHolder getAdSource(AdRequest adRequest) {
        if (adRequest != null) {
            String message = StringDecoder.decode(new byte[]{}, 4) + adRequest.getId()
                    + SecondaryStringDecoder.decode(new byte[]{}, 235) + adRequest.getAdType();
            LogUtils.logInfo(SecondaryStringDecoder.decode(new byte[]{}, 6), message);
            NativeAdHolder nativeDataById = (NativeAdHolder) NativeAdProxy.getInstance().getNativeDataById(adRequest.getId());
            if (nativeDataById != null) {
                nativeDataById.getRequest().setRequest(adRequest);
            }
            return nativeDataById;
        }
        LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 18));
        return null;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Despite its name, its only action is to ask NativeAdProxy to close a native ad using this
     * string.
     */
    public void reportEvent(String eventType) {
        NativeAdProxy.getInstance().closeNativeAd(eventType);
    }

    /**
     * Returns null without a current activity, and for two fixed keys also when the activity does
     * not implement IInApp. The first call for an activity adds five overlay layers in order, so
     * later layers are drawn above earlier ones, and registers them under several keys. An unknown
     * key gets its own new full-screen layer, which is then cached.
     */
    public FrameLayout getContainer(String str) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return null;
        }
        if (str.equals(SecondaryStringDecoder.decode(new byte[]{}, 211)) || str.equals(SecondaryStringDecoder.decode(new byte[]{}, 217))) {
            if (!(currentActivity instanceof IInApp)) {
                return null;
            }
        }
        String key = "" + currentActivity.hashCode();
        HashMap<String, FrameLayout> hashMap = this.containerViews.get(key);
        if (hashMap != null) {
            if (hashMap.containsKey(str)) {
                // A key seen before returns the same FrameLayout, so views added through it go to
                // the same layer each time.
                return hashMap.get(str);
            }
        } else {
            hashMap = new HashMap<>();
            FrameLayout frameLayout = new FrameLayout(currentActivity);
            frameLayout.setTag(StringDecoder.decode(new byte[]{}, 203));
            currentActivity.addContentView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 118), frameLayout);
            FrameLayout frameLayout2 = new FrameLayout(currentActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            // Gravity 81 places the layer at the bottom centre, although its MATCH_PARENT size
            // fills the screen.
            layoutParams.gravity = 81;
            frameLayout2.setTag(SecondaryStringDecoder.decode(new byte[]{}, 124));
            currentActivity.addContentView(frameLayout2, layoutParams);
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 129), frameLayout2);
            hashMap.put(StringDecoder.decode(new byte[]{}, 168), frameLayout2);
            FrameLayout frameLayout3 = new FrameLayout(currentActivity);
            frameLayout3.setTag(StringDecoder.decode(new byte[]{}, 24));
            WindowManager windowManager = (WindowManager) currentActivity.getSystemService(StringDecoder.decode(new byte[]{}, 129));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // After the swap, width is the shorter side and height the longer, so the ratio below
            // does not depend on orientation.
            if (width >= height) {
                int shorter = height;
                height = width;
                width = shorter;
            }
            // near-square screens, or ad type 0, get a fixed width of 3/5 of the longer side
            if ((float) width / height > 0.8 || AdConfig.getInstance().getAdType() == 0) {
                // For example, a 1600×1800 screen has a ratio of about 0.89, so the banner is
                // 1800*3/5 = 1080 pixels wide; a 1080×1920 phone (0.5625) gets -1 unless the ad
                // type is 0.
                this.bannerWidth = height * 3 / 5;
            } else {
                this.bannerWidth = -1;
            }
            String message = StringDecoder.decode(new byte[]{}, 92) + this.bannerWidth
                    + SecondaryStringDecoder.decode(new byte[]{}, 162) + displayMetrics.heightPixels;
            LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 29), message);
            // The banner layer is bottom-centred with WRAP_CONTENT height; this width is what
            // showBanner restores when no width was saved.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.bannerWidth, -2);
            layoutParams2.gravity = 81;
            currentActivity.addContentView(frameLayout3, layoutParams2);
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 107), frameLayout3);
            hashMap.put(StringDecoder.decode(new byte[]{}, 120), frameLayout3);
            FrameLayout frameLayout4 = new FrameLayout(currentActivity);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);
            frameLayout4.setTag(StringDecoder.decode(new byte[]{}, 227));
            currentActivity.addContentView(frameLayout4, layoutParams3);
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 82), frameLayout4);
            hashMap.put(StringDecoder.decode(new byte[]{}, 188), frameLayout4);
            FrameLayout frameLayout5 = new FrameLayout(currentActivity);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -1);
            frameLayout5.setTag(SecondaryStringDecoder.decode(new byte[]{}, 255));
            currentActivity.addContentView(frameLayout5, layoutParams4);
            hashMap.put(StringDecoder.decode(new byte[]{}, 237), frameLayout5);
            hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 118), frameLayout5);
            // The cache entry is stored before the key is checked, so unknown keys below add to
            // the same map.
            this.containerViews.put(key, hashMap);
            if (hashMap.get(str) != null) {
                return hashMap.get(str);
            }
        }
        FrameLayout frameLayout6 = new FrameLayout(currentActivity);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, -1);
        frameLayout6.setTag(str);
        currentActivity.addContentView(frameLayout6, layoutParams5);
        hashMap.put(str, frameLayout6);
        this.containerViews.put(key, hashMap);
        return frameLayout6;
    }

    /**
     * Mode 1 brings back full size, and other modes set the container VISIBLE. When the container
     * then has content and the banner is shown, the banner is hidden so the two do not appear
     * together.
     */
    public void showContainer() {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = AdContainerManager.this.getContainer(SecondaryStringDecoder.decode(new byte[]{}, 93));
                if (container == null) {
                    return;
                }
                if (AdContainerManager.this.layoutMode == 1) {
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    layoutParams.height = -1;
                    layoutParams.width = -1;
                    container.setLayoutParams(layoutParams);
                } else {
                    container.setVisibility(View.VISIBLE);
                    container.requestLayout();
                }
                if (container.getChildCount() > 0 && AdContainerManager.this.getBannerState() == 1) {
                    AdContainerManager.this.hideBanner();
                }
            }
        });
    }

    /**
     * The lookup applies the map's params to the registered request before the destroy is posted
     * to the UI thread. An unknown id does nothing.
     */
    public void destroyAd(String str) {
        final AdRequest adInfoFromMap = getAdInfoFromMap(ConfigLoader.parseJsonMap(str));
        if (adInfoFromMap != null) {
            synchronized (this) {
                MainThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        AdContainerManager.this.destroyAdInfo(adInfoFromMap);
                    }
                });
            }
        }
    }

    /**
     * Mode 1 shrinks to one pixel, so the container stays attached and laid out. Other modes use
     * INVISIBLE, which keeps the space, whereas hideBanner uses GONE.
     */
    public void hideContainer() {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = AdContainerManager.this.getContainer(StringDecoder.decode(new byte[]{}, 92));
                String message = StringDecoder.decode(new byte[]{}, 201) + AdContainerManager.this.layoutMode;
                Log.i(StringDecoder.decode(new byte[]{}, 193), message);
                if (container == null) {
                    return;
                }
                if (AdContainerManager.this.layoutMode != 1) {
                    container.setVisibility(View.INVISIBLE);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = 1;
                layoutParams.width = 1;
                container.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Only two fixed placements trigger this. Each qualifying call posts its own runSdkInit 2000
     * ms later, so repeated calls run it repeatedly.
     */
    public final void scheduleInit(AdRequest adRequest) {
        if (adRequest != null && (adRequest.getPlacement().equals(StringDecoder.decode(new byte[]{}, 110)) || adRequest.getPlacement().equals(SecondaryStringDecoder.decode(new byte[]{}, 150)))) {
            UiHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    AdContainerManager.this.runSdkInit();
                }
            }, 2000L);
        }
    }

    /**
     * The request is marked completed and persisted before the source lookup, so this happens even
     * when no source matches. An unknown id stops here.
     */
    public void closeAd(String str) {
        final AdRequest adRequest = getAdInfoFromMap(ConfigLoader.parseJsonMap(str));
        if (adRequest != null) {
            adRequest.markCompleted();
            ConfigCipher.getInstance().persist(adRequest);
        }
        if (adRequest == null) {
            return;
        }
        final AssetReader findAdSource = findAdSource(adRequest.getSourceName());
        if (findAdSource == null) {
            return;
        }
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    String adType = adRequest.getAdType();
                    // Native data is removed only for two fixed types. The timeout cleanup and
                    // pruning run for every type, and any Throwable is only logged.
                    if (adType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 70)) || adType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 169))) {
                        NativeAdProxy.getInstance().removeNativeData(adRequest.getId());
                    }
                    findAdSource.clearTimeOutAd(adRequest);
                    AdContainerManager.this.removeExpiredAds();
                } catch (Throwable th) {
                    LogUtils.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 244), SecondaryStringDecoder.decode(new byte[]{}, 39));
                }
            }
        });
    }

    /**
     * Skips null entries and returns the first case-insensitive match. A null name matches
     * nothing, because equalsIgnoreCase returns false for null.
     */
    public AssetReader findAdSource(String name) {
        for (AssetReader assetReader : this.adSources) {
            if (assetReader != null) {
                if (assetReader.getName().equalsIgnoreCase(name)) {
                    return assetReader;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null map or a missing id entry. A non-numeric id makes Integer.parseInt
     * throw to the caller.
     */
    public final AdRequest getAdInfo(HashMap<String, String> map, boolean updateParams) {
        if (map == null) {
            return null;
        }
        String str = map.get(StringDecoder.decode(new byte[]{}, 195));
        if (str == null) {
            return null;
        }
        AdRequest adRequest = this.adInfos.get(Integer.parseInt(str));
        // Params are applied only when the map has more than 5 entries, so a map holding just an
        // id and a few fields leaves the stored request unchanged.
        if (updateParams && adRequest != null && map.size() > 5) {
            adRequest.applyParams(map);
        }
        return adRequest;
    }

    /**
     * The four integers are passed on to NativeBridge.fetchAdResponse together with a trailing 0.
     * Only a response containing one fixed key is turned into a new AdRequest, which is then used
     * to look up an existing native holder.
     */
    public NativeAdHolder parseAdResponse(String str, int i, int i2, int i3, int i4) {
        HashMap<String, String> parseJsonMap = ConfigLoader.parseJsonMap(NativeBridge.fetchAdResponse(str, i, i2, i3, i4, 0));
        if (parseJsonMap.containsKey(SecondaryStringDecoder.decode(new byte[]{}, 0))) {
            return getAdSource(new AdRequest(parseJsonMap));
        }
        String message = SecondaryStringDecoder.decode(new byte[]{}, 13) + str;
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 246), message);
        return null;
    }

    /**
     * Negative ids are treated as not registered.
     */
    public AdRequest getAdInfoById(int id) {
        if (id < 0) {
            return null;
        }
        return this.adInfos.get(id);
    }

    /**
     * Params are not applied here. When refresh is true the priority argument is ignored, and an
     * unknown request does nothing.
     */
    public void updateAd(String request, boolean refresh, int priority) {
        AdRequest adInfo = getAdInfo(ConfigLoader.parseJsonMap(request), false);
        if (adInfo != null) {
            if (refresh) {
                adInfo.refresh();
            } else {
                adInfo.setPriority(priority);
            }
        }
    }

    /**
     * Uses AdSdkManager's activity when it has one, and otherwise the fallback activity from
     * ConfigCipher. A null result makes getContainer and everything that depends on it do nothing.
     */
    public Activity getCurrentActivity() {
        Activity activity = AdSdkManager.sharedInstance().getActivity();
        if (activity != null) {
            String message = SecondaryStringDecoder.decode(new byte[]{}, 197) + activity.getLocalClassName();
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 204), message);
        }
        return activity == null ? ConfigCipher.getInstance().getFallbackActivity() : activity;
    }

    /**
     * The feed helper and validator are reset before any load, even when no source matches. True
     * only means the load was posted to the UI thread.
     */
    public boolean onLoadRequest(final PageHandler pageHandler) {
        FeedAdHelper feedAdHelper = AdTaskRegistry.feedHelper;
        if (feedAdHelper != null) {
            feedAdHelper.reset();
        }
        AdValidator adValidator = AdTaskRegistry.validator;
        if (adValidator != null) {
            adValidator.reset();
        }
        final AssetReader findAdSource = findAdSource(pageHandler.getSource());
        if (findAdSource != null) {
            MainThreadUtils.runOnUi(new Runnable() {
                @Override
                public void run() {
                    findAdSource.loadAdSource(pageHandler);
                }
            });
            return true;
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdRequest request) {
        return NativeAdProxy.getInstance().closeEmbeddedAd(request);
    }

    /**
     * Despite its name, it asks the matching source to checkAD the registered request on the UI
     * thread; a missing source is only logged.
     */
    public void onAdClosed(String str) {
        final AdRequest adInfoFromMap = getAdInfoFromMap(ConfigLoader.parseJsonMap(str));
        if (adInfoFromMap != null) {
            synchronized (this) {
                MainThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        String sourceName = adInfoFromMap.getSourceName();
                        AssetReader findAdSource = AdContainerManager.this.findAdSource(sourceName);
                        if (findAdSource != null) {
                            findAdSource.checkAD(adInfoFromMap);
                            return;
                        }
                        String message = StringDecoder.decode(new byte[]{}, 187) + sourceName;
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 241), message);
                    }
                });
            }
        }
    }

    public final AdRequest getAdInfoFromMap(HashMap<String, String> params) {
        return getAdInfo(params, true);
    }

    public void onAdError(String str, int i) {
    }

    /**
     * Null names are ignored. The class is loaded through this class's loader and must be an
     * AssetReader with a no-argument constructor, and it is kept only when init returns true. Any
     * failure is printed and the plugin is skipped.
     */
    public final void loadPlugin(String className) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = AdContainerManager.class.getClassLoader();
        try {
            assert classLoader != null;
            Class<?> loadClass = classLoader.loadClass(className);
            if (AssetReader.class.isAssignableFrom(loadClass)) {
                AssetReader assetReader = (AssetReader) loadClass.newInstance();
                if (assetReader.init(getCurrentActivity())) {
                    this.adSources.add(assetReader);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an id that is not registered. Otherwise the registered copy is merged
     * first, then closed either through NativeAdProxy for native-style types or through its
     * source.
     */
    public void destroyAdInfo(AdRequest paramAdRequest) {
        String message = StringDecoder.decode(new byte[]{}, 49) + paramAdRequest;
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 72), message);
        AdRequest adInfoById = getAdInfoById(paramAdRequest.getId());
        if (adInfoById != null) {
            adInfoById.mergeFrom(paramAdRequest);
            String sourceName = adInfoById.getSourceName();
            AssetReader assetReader = findAdSource(sourceName);
            String detail = StringDecoder.decode(new byte[]{}, 124) + sourceName
                    + StringDecoder.decode(new byte[]{}, 204) + paramAdRequest.getSlotId()
                    + StringDecoder.decode(new byte[]{}, 177) + paramAdRequest.getAdType()
                    + StringDecoder.decode(new byte[]{}, 196) + paramAdRequest.getPlacement();
            LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 155), detail);
            // The third type goes through NativeAdProxy only when a native holder exists for it;
            // otherwise it falls through to the source's closeAD.
            if (adInfoById.getAdType().equalsIgnoreCase(SecondaryStringDecoder.decode(new byte[]{}, 228)) || TextUtils.equals(adInfoById.getAdType(), StringDecoder.decode(new byte[]{}, 30)) || (TextUtils.equals(adInfoById.getAdType(), StringDecoder.decode(new byte[]{}, 200)) && getAdSource(paramAdRequest) != null)) {
                NativeAdProxy.getInstance().closeNativeAdById(adInfoById.getId());
            } else if (assetReader != null) {
                assetReader.closeAD(adInfoById);
            } else {
                String missing = SecondaryStringDecoder.decode(new byte[]{}, 226) + sourceName;
                LogUtils.logWarn(SecondaryStringDecoder.decode(new byte[]{}, 34), missing);
            }
        }
    }

    /**
     * Unlike getAdInfo's size check, the second applyParams call here applies every param whatever
     * the map's size, and then loadAdInfo runs on the UI thread with the manager's own listener.
     */
    public void updateAdInfo(String map) {
        HashMap<String, String> parseJsonMap = ConfigLoader.parseJsonMap(map);
        final AdRequest adInfoFromMap = getAdInfoFromMap(parseJsonMap);
        if (adInfoFromMap != null) {
            adInfoFromMap.applyParams(parseJsonMap);
            synchronized (this) {
                MainThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        AdContainerManager adContainerManager = AdContainerManager.this;
                        AdRequest adRequest = adInfoFromMap;
                        adContainerManager.loadAdInfo(adRequest, adContainerManager.createAdListener(adRequest));
                    }
                });
            }
        }
    }

    /**
     * A null request is ignored. Removal from adInfos happens before destroy, so the id can no
     * longer be found while the request is being destroyed.
     */
    public void releaseAd(AdRequest paramAdRequest) {
        if (paramAdRequest != null) {
            int id = paramAdRequest.getId();
            if (this.adInfos.containsKey(id)) {
                this.adInfos.remove(Integer.valueOf(id));
            }
            String adType = paramAdRequest.getAdType();
            // Native data is dropped only for two fixed types; every other type keeps whatever
            // NativeAdProxy holds under this id.
            if (adType.equalsIgnoreCase(SecondaryStringDecoder.decode(new byte[]{}, 165)) || adType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 109))) {
                NativeAdProxy.getInstance().removeNativeData(id);
            }
            paramAdRequest.destroy();
        }
    }
}
