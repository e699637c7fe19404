/*
 * Acts as the app's analytics hub: it reads module class names from XML resources, creates those
 * classes by reflection, and passes lifecycle, event and payment calls to every AnalyticsProvider
 * whose init succeeded. Setup depends on call order: applicationAttachBaseContext or
 * applicationOnCreate stores the Application, applicationOnCreate parses the config and loads the
 * app modules, and init later loads the init modules once. The two class name lists are static,
 * while the provider list belongs to the singleton. Map-based events also go to ProviderManager
 * and AnalyticsManager, and the query methods only delegate to AnalyticsManager.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talmetec.Analytics2;

import app.config.AdConfig;
import app.settings2.SettingsBridge;
import app.device.AssetLoader;
import app.device.KvStore;
import app.device.LogUtils;
import app.core.singleton.SingletonFactory;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class AnalyticsManager2 extends SingletonFactory {

    /**
     * Names read from the config's init tag; loadConfig clears this list and then fills it without
     * duplicates, and init loads them.
     */
    private final static List<String> initClassNames = new ArrayList<String>();
    /**
     * Names read from the config's app tag; these are loaded in applicationOnCreate right after
     * parsing.
     */
    private final static List<String> appClassNames = new ArrayList<String>();

    /**
     * Fallback that getActiveFlag returns only when its lookup throws; it changes only through
     * setActiveFlag.
     */
    private int activeFlag = 0;

    /**
     * Providers whose init returned true, kept in load order; every forwarding method walks this
     * list.
     */
    private final List<AnalyticsProvider> listeners = new ArrayList<>();

    /**
     * Makes init run its setup only once per singleton.
     */
    private boolean initialized = false;

    private Application application = null;

    public static AnalyticsManager2 getInstance() {
        return (AnalyticsManager2) SingletonFactory.getInstance(AnalyticsManager2.class);
    }


    /*
     * 加载指定类：AnalyticsProvider 加入监听，AppModule 直接初始化
     **/
    private boolean loadModule(String clsName) {
        if (clsName == null) return false;

        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 152), clsName);
        try {
            Class<?> cls = Class.forName(clsName);
            // The provider check comes first, so a class matching both kinds would be handled only
            // as a provider.
            if (AnalyticsProvider.class.isAssignableFrom(cls)) {
                AnalyticsProvider provider = (AnalyticsProvider) cls.newInstance();
                // A provider whose init returns false is dropped, but the load still counts as a
                // success.
                if (provider.init(application)) {
                    listeners.add(provider);
                }
                return true;
            } else if (AppModule.class.isAssignableFrom(cls)) {
                AppModule appModule = (AppModule) cls.newInstance();
                // The module's boolean result is ignored.
                appModule.initModule(application);
                return true;
            }
        } catch (Exception e) {
            // Exceptions from class lookup, construction or init land here, for example a missing
            // class or one with no public no-argument constructor, and the method returns false.
            e.printStackTrace();
        }

        // Also reached for a class that is neither a provider nor an AppModule.
        return false;
    }

    /*
     * init的module
     **/
    private void loadInitModules() {
        // Return values are ignored, so a failing name does not stop the later ones.
        for (String moduleClassName : initClassNames) {
            loadModule(moduleClassName);
        }
    }

    private void loadConfig() {
        // The lists are cleared before the Application check, so a call without an Application
        // leaves both lists empty.
        initClassNames.clear();
        appClassNames.clear();

        if (null == application) {
            return;
        }

        final String TAG = StringDecoder.decode(new byte[]{}, 38);
        try {
            // The settings value is passed to AssetLoader, which returns a list of strings; each
            // string is parsed below as one XML document.
            String config = SettingsBridge.obtainInstance().getValue(StringDecoder2.decode(new byte[]{}, 33));

            LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 240) + config);
            List<String> contentList = AssetLoader.loadResources(application, config);
            final String TAG2 = StringDecoder2.decode(new byte[]{}, 174);
            LogUtils.logDebug(TAG2, StringDecoder2.decode(new byte[]{}, 155) + contentList.size());
            for (int i = 0; i < contentList.size(); i++) {
                String content = contentList.get(i);

                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes uses the platform default charset.
                Element rootElement = documentBuilder.parse(new ByteArrayInputStream(content.getBytes())).getDocumentElement();
                if (rootElement != null) {
                    // Only the first element with each tag is read, and its text is skipped if
                    // already listed, so a name repeated across documents loads once.
                    Element initClass = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 129)).item(0);
                    if (initClass != null && !initClassNames.contains(initClass.getTextContent())) {
                        initClassNames.add(initClass.getTextContent());
                    }

                    Element appClass = (Element) rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 138)).item(0);
                    if (appClass != null && !appClassNames.contains(appClass.getTextContent())) {
                        appClassNames.add(appClass.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsProvider listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(final Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onCreate(activity);
        }

        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 84),
                StringDecoder2.decode(new byte[]{}, 253));

        // Providers get the callback before ProviderManager is notified.
        ProviderManager.getManager().notifyCreated();
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onDestroy(activity);
        }

        ProviderManager.getManager().onActivityResumed(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onPause(activity);
        }

        final String TAG = StringDecoder2.decode(new byte[]{}, 180);
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 90));
        ProviderManager.getManager().notifyPaused();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onResume(activity);
        }

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 7));
        ProviderManager.getManager().notifyResumed();
    }

    public void applicationAttachBaseContext(Application baseApp, Context base) {
        // Only stores the Application; no config is read here.
        this.application = baseApp;
        final String TAG = StringDecoder.decode(new byte[]{}, 224);
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 182));
    }

    public void applicationOnCreate(Application app) {
        this.application = app;

        // The Application must already be set, or loadConfig clears both lists and returns.
        loadConfig();

        // App modules load at application creation; init modules wait for init.
        for (String clsName : appClassNames) {
            loadModule(clsName);
        }

        String msg = StringDecoder.decode(new byte[]{}, 125) + appClassNames.size()
                + StringDecoder2.decode(new byte[]{}, 62) + initClassNames.size();
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 3), msg);
    }

    /**
     * Unlike the map overload, this one is not logged and reaches neither ProviderManager nor
     * AnalyticsManager.
     */
    public void event(String eventId, String s) {
        for (AnalyticsProvider listener : listeners) {
            listener.event(getApplication(), eventId, s);
        }
    }

    public void event(String eventId, HashMap<String, String> eventMap) {
        // A null map is treated as empty, so every later call gets a map.
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        final String TAG = StringDecoder2.decode(new byte[]{}, 236);
        String eventStr = TAG + eventId + StringDecoder2.decode(new byte[]{}, 33) + eventMap.toString();

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 151), eventStr);

        // targetMap copies the caller's map, and each provider gets its own copy of targetMap, so
        // no provider's changes reach the caller or the other providers.
        HashMap<String, String> targetMap = new HashMap<>();
        try {
            if (eventMap.size() > 0) {
                targetMap.putAll(eventMap);
            }

            for (AnalyticsProvider listener : listeners) {
                listener.event(getApplication(), eventId, new HashMap<String, String>(targetMap));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        keyBehaviorEvent(eventId, targetMap);

        AnalyticsManager.getInstance().trackEvent(eventId, targetMap);
    }

    public int getActiveFlag() {
        try {
            final String metaKey = StringDecoder2.decode(new byte[]{}, 109);
            // A non-empty meta value wins: for example "3" returns 3 and is saved to
            // ProviderManager. With no meta value, the KvStore int is returned, or 0 if none is
            // stored.
            String metaValue = AdConfig.getInstance().getMetaValue(metaKey);
            if (!TextUtils.isEmpty(metaValue)) {
                int parsedFlag = Integer.parseInt(metaValue);
                ProviderManager.getManager().saveActiveFlag(parsedFlag);
                return parsedFlag;
            }
            return KvStore.getInt(StringDecoder2.decode(new byte[]{}, 42), 0);
        } catch (Throwable t) {
            t.printStackTrace();
            String errInfo = StringDecoder2.decode(new byte[]{}, 3) + t;
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 90), errInfo);
            // Reached, for example, when the meta value is not an integer; the in-memory field is
            // returned, which is 0 unless setActiveFlag ran.
            return activeFlag;
        }
    }

    public void registerMonitorEvent(ArrayList<String> registerEvents) {
        AnalyticsManager.getInstance().setAllowedEvents(registerEvents);
    }

    /**
     * 记录关键行为事件并转交 ProviderManager
     */
    public void keyBehaviorEvent(String eventId, HashMap<String, String> parms) {
        // A null map becomes empty before it is logged and forwarded.
        if (parms == null) {
            parms = new HashMap<String, String>();
        }

        LogUtils.logWarn(
                StringDecoder2.decode(new byte[]{}, 118),
                StringDecoder2.decode(new byte[]{}, 221)
                        + eventId
                        + StringDecoder.decode(new byte[]{}, 142)
                        + parms
        );
        ProviderManager.getManager().event(eventId, parms);
    }

    public void pay(double money, double coinNum, int level) {
        for (AnalyticsProvider listener : listeners) {
            listener.pay(money, coinNum, level);
        }
    }

    public void pay(double money, String from, int total_money, double pay_ab, int pay_stage) {
        for (AnalyticsProvider listener : listeners) {
            listener.pay(money, from, total_money, pay_ab, pay_stage);
        }
    }

    public void setAppointEventListener(AnalyticsManager.EventListener listener) {
        AnalyticsManager.getInstance().setEventListener(listener);
    }

    public int queryAdTypeDisPlayCount(String adType) {
        return AnalyticsManager.getInstance().getIntCounter(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        // Reads AnalyticsManager's int setting for the key, not the counter used by the method
        // above.
        return AnalyticsManager.getInstance().getIntSetting(adType);
    }

    public boolean isQueryEventTrigger(String eventName) {
        return AnalyticsManager.getInstance().getBooleanSetting(eventName);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return AnalyticsManager.getInstance().getLongSetting(eventName);
    }

    public void setActiveFlag(int activeFlag) {
        // Kept as getActiveFlag's fallback value.
        this.activeFlag = activeFlag;
        ProviderManager.getManager().saveActiveFlag(this.activeFlag);
    }

    public void init() {
        final String TAG = StringDecoder2.decode(new byte[]{}, 1);
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 210));
        // Repeat calls only log. The flag is set before the setup steps, so a failure in them does
        // not cause a retry.
        if (initialized) {
            return;
        }
        initialized = true;
        Analytics2.initialize();

        // Uses the names loadConfig gathered; if init runs before applicationOnCreate the list is
        // empty, and because initialized is already set, those modules never load.
        loadInitModules();

        ProviderManager.getManager().init();
    }


    public Application getApplication() {
        return application;
    }

}
