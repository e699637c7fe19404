/*
 * Keeps one shared registry of PlatformAdapter instances and routes calls to them. init() runs
 * once: it reads class names from resource files located through SettingsBridge, creates each
 * class that implements PlatformAdapter, and adds an adapter to the agents list only when that
 * adapter runs the Runnable handed to React; it then reads an asset to choose defaultAgentType.
 * Activity lifecycle methods pass each event to every registered adapter, while the per-platform
 * methods find one adapter by getPlatformId, mostly posting the work through UiHandler.post2 and
 * handing response maps to SocialSdkFacade. A separate queue holds StringCallbacks until
 * setWxAppid supplies a value.
 */
package com.welterex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.adapter.PlatformAdapter;
import com.velbetor.SocialSdkFacade;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.device.AssetLoader;
import app.device.LogUtils;
import app.device.UiHandler;
import app.core2.AdSdkManager;
import app.settings2.SettingsBridge;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import app.service.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {
    /**
     * Created lazily by getInstance; the per-platform methods look adapters up through this
     * instance rather than through this.
     */
    private static AgentManager instance = null;
    /**
     * Static, so it is shared by every AgentManager; loadAgentConfigs clears and refills it, and
     * init reads it right after.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {};

    /**
     * Filled only from the Runnable each adapter receives in React, so an adapter that never runs
     * it stays unreachable through getAgent and gets no lifecycle events.
     */
    private List<PlatformAdapter> agents;
    /**
     * Created on the first registerWxConfigCallback call; being copy-on-write,
     * flushWxConfigCallbacks can remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;

    /**
     * Set to true before any loading starts, so init never retries, even if loading threw part way
     * through.
     */
    private boolean initialized;
    /**
     * Stays 0 until init finishes its first pass, so getDefaultAgent before then matches only an
     * adapter that reports platform id 0.
     */
    private int defaultAgentType;

    /**
     * Null or empty means the value is not yet known, in which case registerWxConfigCallback
     * queues callbacks instead of answering them.
     */
    private volatile String wxAppid;

    /**
     * Starts with no adapters and default type 0; the class-name list is static and therefore not
     * reset here.
     */
    public AgentManager() {
        this.agents = new ArrayList();
        this.initialized = false;
        this.defaultAgentType = 0;
    }

    /**
     * Lazy creation on first call with no locking, so the first call should not race with another
     * thread.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    // Reads the agent class names listed in the configured resource files.
    private void loadAgentConfigs(Context context) {
        LogUtils.logWarn(
                StringDecoder2.decode(new byte[]{}, 41),
                StringDecoder2.decode(new byte[]{}, 143));
        // A null context skips everything, including the clear, so names from an earlier load stay
        // in the list.
        if (context != null) {
            // Cleared first so a second load does not add each name twice.
            agentClassNames.clear();
            try {
                // The path comes from SettingsBridge, and AssetLoader returns one string per
                // matching resource, each treated as a whole XML document.
                String path = SettingsBridge.getInstance().getPath(
                        StringDecoder.decode(new byte[]{}, 39));
                LogUtils.logWarn(
                        StringDecoder.decode(new byte[]{}, 80),
                        StringDecoder2.decode(new byte[]{}, 40) + path);
                List<String> contents = AssetLoader.loadResources(context, path);
                LogUtils.logWarn(
                        StringDecoder.decode(new byte[]{}, 164),
                        StringDecoder2.decode(new byte[]{}, 188) + contents);
                // With no resources the list stays empty, so init then creates no adapters and
                // every getAgent call returns null.
                if (contents == null || contents.size() == 0) {
                    LogUtils.logWarn(
                            StringDecoder.decode(new byte[]{}, 124),
                            StringDecoder2.decode(new byte[]{}, 22));
                    return;
                }
                for (String content : contents) {
                    // Each string is parsed on its own using the platform default charset; a
                    // malformed document throws SAXException, which ends the loop, so later
                    // documents are not read while names already added are kept.
                    Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                            new ByteArrayInputStream(content.getBytes())).getDocumentElement();
                    if (doc != null) {
                        LogUtils.logWarn(
                                StringDecoder.decode(new byte[]{}, 35),
                                StringDecoder2.decode(new byte[]{}, 238));
                        // Only the first matching element in each document is used, so a document
                        // adds at most one name; the same name in two documents is added twice.
                        Element agentClassElement = (Element) doc.getElementsByTagName(
                                StringDecoder2.decode(new byte[]{}, 146)).item(0);
                        if (agentClassElement != null) {
                            agentClassNames.add(agentClassElement.getTextContent());
                            LogUtils.logWarn(
                                    StringDecoder2.decode(new byte[]{}, 90),
                                    StringDecoder2.decode(new byte[]{}, 78) + agentClassElement.getTextContent());
                        }
                    }
                }
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            } catch (ParserConfigurationException cfgEx) {
                cfgEx.printStackTrace();
            } catch (SAXException saxEx) {
                saxEx.printStackTrace();
            } catch (Throwable th) {
                LogUtils.logWarn(
                        StringDecoder2.decode(new byte[]{}, 246),
                        StringDecoder2.decode(new byte[]{}, 28));
                throw th;
            }
            LogUtils.logWarn(
                    StringDecoder.decode(new byte[]{}, 196),
                    StringDecoder2.decode(new byte[]{}, 102));
        }

    }

    // Instantiates the named agent class and registers it once its setup has finished.
    private void loadAgentClass(String clsName) {
        LogUtils.logWarn(
                StringDecoder.decode(new byte[]{}, 190),
                StringDecoder.decode(new byte[]{}, 6) + clsName);
        // A null name is ignored without an error.
        if (clsName != null) {
            final Class<PlatformAdapter> agentCls = PlatformAdapter.class;
            // The name is resolved through the class loader that loaded AgentManager, so the
            // adapter class must be visible to it.
            ClassLoader classLoader = getClass().getClassLoader();
            try {
                Class<?> cls = classLoader.loadClass(clsName);
                // Classes that do not implement PlatformAdapter are skipped without any message.
                if (agentCls.isAssignableFrom(cls)) {
                    // newInstance needs an accessible no-argument constructor; if it fails, the
                    // catch below drops this name.
                    final PlatformAdapter agent = (PlatformAdapter) cls.newInstance();
                    LogUtils.logWarn(
                            StringDecoder.decode(new byte[]{}, 196),
                            StringDecoder2.decode(new byte[]{}, 85));
                    // The adapter is registered only when it runs this Runnable, which may happen
                    // later or on another thread; if it runs it twice, the adapter is added twice,
                    // and getAgent returns the first copy.
                    agent.React(AdSdkManager.sharedInstance().getContext(), new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.logWarn(
                                    StringDecoder2.decode(new byte[]{}, 101),
                                    StringDecoder2.decode(new byte[]{}, 222) + clsName);
                            AgentManager.this.agents.add(agent);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    public void init() {
        // Locks on this instance so that concurrent callers of init, such as activityOnCreate,
        // load adapters only once.
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                loadAgentConfigs(AdSdkManager.sharedInstance().getContext());
                // Names are handled in list order; the order of agents also follows it only when
                // adapters call back synchronously from React.
                for (String clsName : agentClassNames) {
                    loadAgentClass(clsName);
                }
                // Set to 1 before reading the asset, so a missing asset, a parse failure or an
                // unmatched name leaves the default at 1.
                this.defaultAgentType = 1;
                try {
                    InputStream fileStream = AdSdkManager.sharedInstance().getContext().getAssets().open(
                            StringDecoder2.decode(new byte[]{}, 57));
                    Element appsNode = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fileStream).getDocumentElement();
                    if (appsNode != null) {
                        // Only the first element with the decoded tag is read, and its text is
                        // compared case-insensitively against four names that map to types 1
                        // through 4.
                        Element appNameNode = (Element) appsNode.getElementsByTagName(
                                StringDecoder2.decode(new byte[]{}, 122)).item(0);
                        if (appNameNode != null) {
                            String agentName = appNameNode.getTextContent();
                            if (agentName.equalsIgnoreCase(
                                    StringDecoder.decode(new byte[]{}, 143))) {
                                this.defaultAgentType = 1;
                            } else if (agentName.equalsIgnoreCase(
                                    StringDecoder2.decode(new byte[]{}, 154))) {
                                this.defaultAgentType = 2;
                            } else if (agentName.equalsIgnoreCase(
                                    StringDecoder.decode(new byte[]{}, 90))) {
                                this.defaultAgentType = 3;
                            } else if (agentName.equalsIgnoreCase(
                                    StringDecoder.decode(new byte[]{}, 113))) {
                                this.defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * When wxAppid is already set, the callback runs at once on the caller's thread; otherwise it
     * waits in the queue for setWxAppid. A null callback is ignored, though the queue is still
     * created.
     */
    public void registerWxConfigCallback(StringCallback callback) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback != null) {
            if (TextUtils.isEmpty(this.wxAppid)) {
                this.wxConfigCallbacks.add(callback);
            } else {
                callback.onResult(this.wxAppid);
            }
        }
    }

    /**
     * The value is stored before flushing, so queued callbacks see it; a null or empty value is
     * still handed to every queued callback.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        flushWxConfigCallbacks();
    }

    /**
     * Locks on the class object, not the instance. Iteration uses a snapshot: with A and B queued,
     * A is called and removed, then B is called and removed, leaving the queue empty. A callback
     * added during the flush is not in the snapshot and stays queued, and one that throws stops
     * the loop with the rest still queued.
     */
    private void flushWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
                LogUtils.logDebug(
                        StringDecoder.decode(new byte[]{}, 104),
                        StringDecoder2.decode(new byte[]{}, 135));
            } else {
                for (StringCallback sc : this.wxConfigCallbacks) {
                    sc.onResult(this.wxAppid);
                    this.wxConfigCallbacks.remove(sc);
                }
            }
        }
    }

    /**
     * Returns null when no registered adapter reports the default type.
     */
    public PlatformAdapter getDefaultAgent() {
        return getAgent(this.defaultAgentType);
    }

    /**
     * Linear scan that returns the first adapter with a matching id, or null; every caller below
     * checks for null.
     */
    public PlatformAdapter getAgent(int platform) {
        for (PlatformAdapter agent : this.agents) {
            if (agent.getPlatformId() == platform) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Calls init first so adapters exist before the first lifecycle event; an adapter whose React
     * callback runs later misses this onActivityCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityCreate(activity);
        }
    }

    /**
     * This and the following lifecycle methods do not call init, so before activityOnCreate or
     * init they do nothing.
     */
    public void activityonStart(Activity activity) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityPause(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityStop(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityDestroy(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityRestart(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PlatformAdapter agent : this.agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * Every adapter receives every result, whatever the requestCode; each adapter must ignore
     * codes that are not its own.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PlatformAdapter agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnNewIntent(final Activity activity, final Intent intent) {
        for (PlatformAdapter agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnConfigurationChanged(final Activity activity, final Configuration newConfig) {
        for (PlatformAdapter agent : this.agents) {
            agent.onConfigChanged(activity, newConfig);
        }
    }

    /**
     * Runs on the caller's thread, unlike login; the response is flattened through fillMap and
     * handed to SocialSdkFacade.rcAzGA, and an unknown platform produces no response at all.
     */
    public void askPeopleForSomething(int code, String[] items, String title, String message, int platform) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            agent.requestAction(code, items, title, message, new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse resp) {
                    HashMap<String, String> map = new HashMap<>();
                    resp.fillMap(map);
                    SocialSdkFacade.rcAzGA(map);
                }
            });
        }
    }

    /**
     * Posted through UiHandler.post2, and the adapter is looked up only when the Runnable runs, so
     * one registered after the call is still found; the result map goes to
     * SocialSdkFacade.HZNrQLeFpMxpi together with the platform.
     */
    public void login(final int platform) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    agent.login(new ResponseCallback() {
                        @Override
                        public void onResponse(ApiResponse resp) {
                            HashMap<String, String> map = new HashMap<>();
                            resp.fillMap(map);
                            SocialSdkFacade.HZNrQLeFpMxpi(platform, map);
                        }
                    });
                }
            }
        });
    }

    /**
     * When no adapter matches, the caller's callback gets onResponse(null), so it must handle a
     * null response.
     */
    public void login(final int platform, final ResponseCallback response) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    agent.login(response);
                } else {
                    response.onResponse(null);
                }
            }
        });
    }

    /**
     * Same path as login(int), but requestCode is passed on to the adapter's login.
     */
    public void login(final int platform, final int requestCode) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    agent.login(requestCode, new ResponseCallback() {
                        @Override
                        public void onResponse(ApiResponse resp) {
                            HashMap<String, String> map = new HashMap<>();
                            resp.fillMap(map);
                            SocialSdkFacade.HZNrQLeFpMxpi(platform, map);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fire and forget: no result is reported, and an unknown platform is ignored.
     */
    public void logout(final int platform) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Like login with a callback: a missing adapter yields onResponse(null) on the posted
     * Runnable.
     */
    public void updateUserInfo(final int platform, final ResponseCallback response) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    agent.updateUserInfo(response);
                } else {
                    response.onResponse(null);
                }
            }
        });
    }

    /**
     * subType 0 calls the one-argument updateUserInfo and sends the map to KPHZLv; any other
     * value, for example 2, calls updateUserInfo(callback, 2) and sends the map to XCWFnIYCpO.
     */
    public void updateUserInfo(final int platform, final int subType) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    if (subType == 0) {
                        agent.updateUserInfo(new ResponseCallback() {
                            @Override
                            public void onResponse(ApiResponse resp) {
                                HashMap<String, String> map = new HashMap<>();
                                resp.fillMap(map);
                                SocialSdkFacade.KPHZLv(platform, map);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new ResponseCallback() {
                            @Override
                            public void onResponse(ApiResponse resp) {
                                HashMap<String, String> map = new HashMap<>();
                                resp.fillMap(map);
                                SocialSdkFacade.XCWFnIYCpO(platform, map);
                            }
                        }, subType);
                    }
                }
            }
        });
    }

    /**
     * Synchronous; the map is passed to setExtraInfo as given.
     */
    public void setUserInfo(int platform, HashMap<String, String> args) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            agent.setExtraInfo(args);
        }
    }

    /**
     * Always uses the adapter with platform id 1, whatever the default type; when it is missing,
     * the callback gets null.
     */
    public void openWxCustomer(final String openKfId, final String urlPath, final ResponseCallback response) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(openKfId, urlPath, response);
                } else {
                    response.onResponse(null);
                }
            }
        });
    }

    /**
     * Synchronous and silent when no adapter matches.
     */
    public void launchMiniProgram(int platform, String originId, String urlPath) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            agent.launchMiniProgram(originId, urlPath);
        }
    }

    /**
     * Reports the adapter's isActive state; an unregistered platform reads as false.
     */
    public boolean isInited(int platform) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            return agent.isActive();
        }
        return false;
    }

    public boolean isLogined(int platform) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            return agent.isLoggedIn();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int platform) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * Copies the adapter's last login response into a new map; null means either no adapter or no
     * stored result.
     */
    public HashMap<String, String> getLoginResult(int platform) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            ApiResponse resp = agent.getLoginResult();
            if (resp != null) {
                HashMap<String, String> map = new HashMap<>();
                resp.fillMap(map);
                return map;
            }
        }
        return null;
    }

    /**
     * The id is read from data with Integer.parseInt inside the posted Runnable, so a non-numeric
     * value throws there, not in the caller; the adapter's response is ignored.
     */
    public void invite(final HashMap<String, String> data) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    if (data.get(StringDecoder.decode(new byte[]{}, 82)) != null) {
                        PlatformAdapter agent = AgentManager.getInstance().getAgent(Integer.parseInt(data.get(StringDecoder.decode(new byte[]{}, 26))));
                        if (agent != null) {
                            agent.invite(data, new ResponseCallback() {
                                @Override
                                public void onResponse(ApiResponse resp) {
                                }
                            });
                        }
                    }
                }
            }
        };
        UiHandler.post2(action);
    }

    /**
     * The platform id is parsed once and captured for the callback; a null response sends nothing
     * to SocialSdkFacade.UjAZgbCl.
     */
    public void share(final HashMap<String, String> data) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    if (data.get(StringDecoder2.decode(new byte[]{}, 217)) != null) {
                        final int platform = Integer.parseInt(data.get(StringDecoder.decode(new byte[]{}, 149)));
                        PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                        if (agent != null) {
                            agent.share(data, new ResponseCallback() {
                                @Override
                                public void onResponse(ApiResponse resp) {
                                    if (resp != null) {
                                        HashMap<String, String> map = new HashMap<>();
                                        resp.fillMap(map);
                                        SocialSdkFacade.UjAZgbCl(platform, map);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };
        UiHandler.post2(action);
    }

    /**
     * Synchronous: null data, a missing key or an unknown platform give false, but a non-numeric
     * id throws NumberFormatException to the caller.
     */
    public Boolean inviteEnable(HashMap<String, String> data) {
        if (data == null || data.get(StringDecoder2.decode(new byte[]{}, 13)) == null) {
            return false;
        }
        PlatformAdapter agent = getInstance().getAgent(Integer.parseInt(data.get(StringDecoder.decode(new byte[]{}, 96))));
        if (agent != null) {
            return agent.inviteEnable();
        }
        return false;
    }

    /**
     * Posted like the other UI actions and ignored when no adapter matches.
     */
    public void openApplication(final int platform) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(platform);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    // Opens the page in the installed app when possible, otherwise falls back to the second link.
    public void launchPage(int platform, String appLink, String webLink) {
        // Only platform 3 does anything; any other id returns at once.
        if (platform == 3) {
            Context context;
            try {
                // getPackageInfo throws when the package is not installed, which leaves context
                // null and skips straight to the fallback.
                AdSdkManager.sharedInstance().getContext().getPackageManager().getPackageInfo(
                        StringDecoder.decode(new byte[]{}, 143), 0);
                context = AdSdkManager.sharedInstance().getContext();
            } catch (Exception e) {
                context = null;
            }
            if (context != null) {
                String str = StringDecoder.decode(new byte[]{}, 155);
                try {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the AdSdkManager context is not
                    // necessarily an Activity; if startActivity fails, the code falls through to
                    // the fallback.
                    context.startActivity(new Intent(str, Uri.parse(StringDecoder2.decode(new byte[]{}, 124) + appLink))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                } catch (Exception e) {
                }
            }
            // The fallback has no catch, so an exception from this startActivity reaches the
            // caller.
            Context context2 = AdSdkManager.sharedInstance().getContext();
            String str2 = StringDecoder2.decode(new byte[]{}, 57) + webLink;
            String str3 = StringDecoder.decode(new byte[]{}, 30);
            context2.startActivity(new Intent(str3, Uri.parse(str2)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Same pattern as getLoginResult: a fresh map filled from the adapter's stored response, or
     * null.
     */
    public HashMap<String, String> getUserInfo(int platform) {
        PlatformAdapter agent = getInstance().getAgent(platform);
        if (agent != null) {
            ApiResponse resp = agent.getUserInfo();
            if (resp != null) {
                HashMap<String, String> map = new HashMap<>();
                resp.fillMap(map);
                return map;
            }
        }
        return null;
    }
}
