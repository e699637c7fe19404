/*
 * Forwards analytics calls from the app to a list of plugin objects and, for some calls, also to a
 * second analytics backend. The plugin list is filled only when applicationAttachBaseContext reads
 * class names out of XML resources and instantiates each one. Until that runs, every forwarding
 * method loops over an empty list. Most methods pass their arguments straight to each plugin in
 * load order. The event, level and init methods also build an event name or key/value map and hand
 * it to sendEvent, which probes the backend once and then either uses it or skips it for the rest
 * of the process.
 */
package com.br.p;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import app.analytics.core.AnalyticsManager2;
import analytics.api.AnalyticsApi;
import app.device.AssetLoader;
import app.device.DeviceSession;
import app.device.KvStore;
import app.core.singleton.SingletonFactory;
import app.settings2.SettingsBridge;

import app.strings.StringDecoder2;
import app.strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsManager extends SingletonFactory {
	/**
	 * Plugins in the order their class names were found; filled by loadPlugin and read by every
	 * forwarding method.
	 */
	private final List<AnalyticsApi> listeners = new ArrayList<AnalyticsApi>();
	/**
	 * Set on the first sendEvent call and never reset, so a failed probe disables the backend for
	 * good.
	 */
	private int eventState = -1;// -1 = STATE_UNKNOWN, 0 = STATE_DISABLED, 1 =
								// STATE_ENABLED

	private boolean initialized = false;

	// Reads plugin class names from the XML resources and registers each one.
	private void loadPluginClasses(Context context) {
		// Collects distinct class names so a class listed in several resources is loaded once per
		// call.
		List<String> l = new ArrayList<String>();
		try {
			List<String> res = AssetLoader.loadResources(context,
					SettingsBridge.obtainInstance().getValue(
							StringDecoder.decode(new byte[]{}, 120)));
			// No resources means no plugins are registered and the list stays as it was.
			if (res == null || res.size() == 0)
				return;

			// Each resource string is parsed as a separate XML document, and only the first
			// matching element's text is taken from it.
			for (String str : res) {
				Element element = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder()
						.parse(new ByteArrayInputStream(str.getBytes()))
						.getDocumentElement();
				if (element != null) {
					Element elementPlugin = (Element) element
							.getElementsByTagName(
									StringDecoder.decode(new byte[]{}, 170))
							.item(0);
					if (elementPlugin != null
							&& !l.contains(elementPlugin.getTextContent()))
						l.add(elementPlugin.getTextContent());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		for (String clazz : l)
			loadPlugin(clazz, context);
	}

	@SuppressWarnings("unchecked")
	private void loadPlugin(String clazz, Context context) {
		if (clazz == null)
			return;

		// Plugins must be visible to this class's own loader.
		ClassLoader loader = this.getClass().getClassLoader();
		try {
			Class<?> cls = loader.loadClass(clazz);
			// Classes that do not implement AnalyticsApi are skipped, and any failure to load or
			// construct one is swallowed, so a bad name just yields no plugin.
			if (AnalyticsApi.class.isAssignableFrom(cls)) {
				Object obj = cls.newInstance();
				AnalyticsApi api = (AnalyticsApi) obj;
				listeners.add(api);
			}
		} catch (Exception e) {
		}
	}

	public static AnalyticsManager getInstance() {
		return (AnalyticsManager) SingletonFactory.getInstance(AnalyticsManager.class);
	}

	public void sendEvent(String eventName, HashMap<String, String> value) {
		// The first call tries to obtain the backend; state is set to 0 before the attempt so that
		// a throw leaves it disabled.
		if (eventState == -1) {
			eventState = 0;
			try {
				AnalyticsManager2.getInstance();
				eventState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (eventState == 1)
			AnalyticsManager2.getInstance().keyBehaviorEvent(eventName, value);
	}

	public void activityOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		for (AnalyticsApi api : listeners)
			api.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void activityOnCreate(Activity activity) {
		for (AnalyticsApi api : listeners)
			api.onCreate(activity);
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsApi api : listeners)
			api.onDestroy(activity);
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsApi api : listeners)
			api.onPause(activity);
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsApi api : listeners)
			api.onResume(activity);
	}

	public void applicationAttachBaseContext(Application application,
			Context context) {
		// This is the only place plugins are loaded, so it must run before any other forwarding
		// call has an effect.
		loadPluginClasses(application);
		for (AnalyticsApi api : listeners)
			api.applicationAttachBaseContext(application);
	}

	public void applicationOnCreate(Application application) {
		for (AnalyticsApi api : listeners)
			api.applicationOnCreate(application);
	}

	public void bonus(double virtual_currency_amount,
			int virtual_currency_amount_cause) {
		for (AnalyticsApi api : listeners)
			api.bonus(virtual_currency_amount,
					virtual_currency_amount_cause);
	}

	public void bonus(String item, int item_count, double real_currency_amount,
			int virtual_currency_amount) {
		for (AnalyticsApi api : listeners)
			api.bonus(item, item_count, real_currency_amount,
					virtual_currency_amount);
	}

	public void buy(String item, int item_amount, double currency_amount) {
		for (AnalyticsApi api : listeners)
			api.buy(item, item_amount, currency_amount);
	}

	public void event(Context context, String eventName) {
		// Names that are empty or lack the decoded prefix go through unchanged with no map;
		// prefixed names get launch-count data attached and take the map overload.
		if (TextUtils.isEmpty(eventName)
				|| !eventName.startsWith(StringDecoder2
						.decode(new byte[]{}, 133))) {
			for (AnalyticsApi api : listeners)
				api.event(context, eventName);
			sendEvent(eventName, null);
		} else {
			HashMap<String, String> kv = new HashMap<String, String>();
			// Example: a count of 12 yields one capped-field entry of "12" plus the full count
			// "12"; a count of 55 yields "40", the extra marker entry and the full count "55".
			int launchCount = DeviceSession.getInstance().getCount();
			// values above 40 are reported as 40 plus an extra marker entry
			if (launchCount <= 40) {
				kv.put(StringDecoder.decode(new byte[]{},
						0), "" + launchCount);
			} else {
				kv.put(StringDecoder.decode(new byte[]{}, 101),
						"" + 40);
				kv.put(StringDecoder.decode(new byte[]{}, 10),
						StringDecoder2.decode(new byte[]{}, 220));
			}
			kv.put(StringDecoder.decode(new byte[]{}, 220),
					"" + launchCount);
			event(context, eventName, kv);
		}
	}

	public void event(Context context, String eventName, String value) {
		// A null value falls back to the name-only overload, so no map is built with a null entry.
		if (value == null) {
			event(context, eventName);
			return;
		}
		for (AnalyticsApi api : listeners)
			api.event(context, eventName, value);
		// The backend receives the value keyed by the event name itself.
		HashMap<String, String> kv = new HashMap<String, String>(1);
		kv.put(eventName, value);
		sendEvent(eventName, kv);
	}

	public void event(Context context, String eventName,
			HashMap<String, String> value) {
		// The caller's map is copied, and each plugin and the backend get their own further copy,
		// so changes one makes are not seen by the others or by the caller.
		value = value == null ? new HashMap<String, String>() : new HashMap<String, String>(value);
		for (AnalyticsApi api : listeners)
			api.event(context, eventName, new HashMap<String, String>(value));
		sendEvent(eventName, new HashMap<String, String>(value));
	}

	public void eventValue(Context context, String eventName,
			HashMap<String, String> map, int val) {
		// Goes to plugins only; the backend is not told.
		for (AnalyticsApi api : listeners)
			api.eventValue(context, eventName, map, val);
	}

	public void failLevel(String level, String score) {
		for (AnalyticsApi api : listeners)
			api.failLevel(level, score);
		// The backend event name is a decoded prefix joined to the level, e.g. level "3" becomes
		// prefix + "3".
		sendEvent(StringDecoder.decode(new byte[]{}, 166)
				+ level, null);
	}

	public void finishLevel(String level, String duration) {
		for (AnalyticsApi api : listeners)
			api.finishLevel(level, duration);
		sendEvent(StringDecoder.decode(new byte[]{}, 230)
				+ level, null);
	}

	public void init(Context context) {
		// Only the first call does anything; later calls return before reaching plugins or
		// storage.
		if (initialized)
			return;

		initialized = true;
		for (AnalyticsApi api : listeners)
			api.init(context);
		int firstlaunch = KvStore.getInt(
				StringDecoder.decode(new byte[]{},
						112), 0);
		// When the stored value is 0, 1 is written and an extra event is sent before the event
		// that every first init call sends.
		if (firstlaunch == 0) {
			KvStore.putInt(StringDecoder2
					.decode(new byte[]{}, 224), 1);
			event(context, StringDecoder2
					.decode(new byte[]{},
							30));
		}
		event(context,
				StringDecoder.decode(new byte[]{}, 66));
	}

	public void limitedEvent(Context context, String eventName,
			HashMap<String, String> map) {
		// Unlike the other map overload, a non-null caller map is modified in place and keeps the
		// added device entries.
		if (map == null)
			map = new HashMap<String, String>();
		// Device readings are stored as strings, so a null SSID becomes a null value.
		String name = DeviceInfo.getWifiSsid();
		map.put(StringDecoder
				.decode(new byte[]{}, 164), name);
		String mvp = "" + DeviceInfo.getMusicVolume();
		map.put(StringDecoder2
				.decode(new byte[]{}, 156), mvp);
		String cp = "" + DeviceInfo.getChargingPlugType();
		map.put(StringDecoder2
				.decode(new byte[]{}, 254), cp);
		String bl = "" + DeviceInfo.getBatteryLevel();
		map.put(StringDecoder.decode(new byte[]{},
				151), bl);
		// Sent to plugins only, not to the backend.
		for (AnalyticsApi api : listeners)
			api.event(context, eventName, map);
	}

	public void onPageEnd(String arg0) {
		for (AnalyticsApi api : listeners)
			api.onPageEnd(arg0);
	}

	public void onPageStart(String arg0) {
		for (AnalyticsApi api : listeners)
			api.onPageStart(arg0);
	}

	public void pay(double cash, double coin, int source) {
		for (AnalyticsApi api : listeners)
			api.pay(cash, coin, source);
	}

	public void pay(double cash, String item, int amount, double price,
			int source) {
		for (AnalyticsApi api : listeners)
			api.pay(cash, item, amount, price, source);
	}

	public void profileSignIn(String puid) {
		for (AnalyticsApi api : listeners)
			api.profileSignIn(puid);
	}

	public void profileSignIn(String provider, String puid) {
		for (AnalyticsApi api : listeners)
			api.profileSignIn(provider, puid);
	}

	public void profileSignOff() {
		for (AnalyticsApi api : listeners)
			api.profileSignOff();
	}

	public void setAccountId(String account) {
		for (AnalyticsApi api : listeners)
			api.setAccountId(account);
	}

	public void setFirstLaunchEvent(Context context, List<String> arg1) {
		for (AnalyticsApi api : listeners)
			api.setFirstLaunchEvent(context, arg1);
	}

	public void setOpenGLContext(GL10 gl10) {
		for (AnalyticsApi api : listeners)
			api.setOpenGLContext(gl10);
	}

	public void setPlayerLevel(int level) {
		for (AnalyticsApi api : listeners)
			api.setPlayerLevel(level);
		// Level number is appended to a decoded prefix to form the backend event name.
		sendEvent(StringDecoder.decode(new byte[]{}, 74)
				+ level, null);
	}

	public void startLevel(String level) {
		for (AnalyticsApi api : listeners)
			api.startLevel(level);
		sendEvent(StringDecoder.decode(new byte[]{}, 228)
				+ level, null);
	}

	public void trackCommonParameter(Map<String, Object> clientParams) {
		for (AnalyticsApi api : listeners)
			api.trackCommonParameter(clientParams);
	}

	public void trackCustomParameter(String siteid) {
		for (AnalyticsApi api : listeners)
			api.trackCustomParameter(siteid);
	}

	public void use(String item, int item_amount, double virtual_currency_amount) {
		for (AnalyticsApi api : listeners)
			api.use(item, item_amount, virtual_currency_amount);
	}
}
