/*
 * Sends analytics events and fetches remote text. requestRemoteConfig downloads a URL on a shared
 * thread pool and hands the body, or an empty string on failure, to a callback. setLogLevel raises
 * a level that only ever increases, records when it was first raised, and for levels 1 to 3 sends
 * an event carrying the CPU ABI and elapsed time. Every send goes through dispatchEvent, which
 * copies the parameters before passing them to EventReporter.
 */
package app.core2;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.events.EventReporter;

import app.device.DeviceSession;
import app.device.KvStore;
import app.device.LogUtils;
import app.http.client.HttpApi;
import app.http.client.HttpResponse;
import app.common.util.ThreadUtils;
import app.strings.StringDecoder2;
import app.strings.ByteDecoderOne;

import java.util.HashMap;
import java.util.Map;

public final class FeedAdController {
	
    /**
     * Zero until the first setLogLevel call that raises the level; elapsed times are measured from
     * it.
     */
    public static long startTime;
    /**
     * Starts at -1 so the first call with any level of 0 or more is accepted.
     */
    public static int logLevel = -1;

	public static void requestRemoteConfig(final String url, final ResultCallback callback) {
        String urlName = StringDecoder2.decode(new byte[]{}, 101) + url;
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 120), urlName);
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpApi api = new HttpApi();
                HttpResponse res = api.fetch(url, "");
                if (res.getStatusCode() == 200) {
                    String resDb = ByteDecoderOne.decode(new byte[]{}, 78) + res.getBodyText();
                    LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{}, 242), resDb);
                    // The callback runs on the pool thread, so callers that touch UI must switch
                    // threads themselves.
                    if (callback != null) {
                        callback.onResult(res.getBodyText());
                    }
                } else {
                    // Any status other than 200 gives an empty string, the same value a 200 with
                    // an empty body would give.
                    if (callback != null) {
                        callback.onResult("");
                    }
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 50), ByteDecoderOne.decode(new byte[]{}, 180));
                }
            }
        });

    }

    public interface ResultCallback {
        void onResult(String url);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setLogLevel(int level) {
        // Levels only move up, and equal or lower calls return early, so each level's event is
        // sent at most once per process.
        if (level <= logLevel) {
            return;
        }
        logLevel = level;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String levelStr = "";
        switch (logLevel) {
            case 1:
            	levelStr = StringDecoder2.decode(new byte[]{}, 195);
                break;
            case 2:
            	levelStr = ByteDecoderOne.decode(new byte[]{}, 41);
                break;
            case 3:
            	levelStr = ByteDecoderOne.decode(new byte[]{}, 142);
               break;
            default:
                break;
        }
        if (levelStr.length() > 0) {
            ArrayMap<String, String> parameters = new ArrayMap<>(1);
            String abi = Build.CPU_ABI;
            parameters.put(StringDecoder2.decode(new byte[]{}, 124), abi);
            // Elapsed ms is capped at 600000, becomes -1 if the clock went backwards, and is
            // otherwise cut to a multiple of 100; for example, 12345 becomes 12300 and 700000
            // becomes 600000.
            long t = System.currentTimeMillis() - startTime;
            if (t > 600000) {
                t = 600000;
            } else {
                if (t < 0) {
                    t = -1;
                } else {
                    t = t / 100 * 100;
                }
            }
            parameters.put(StringDecoder2.decode(new byte[]{}, 125), t + "");
            // For one particular level string, an extra event is sent before the level event, with
            // the same parameters.
            if (levelStr.equals(StringDecoder2.decode(new byte[]{}, 51))) {
                sendEvent(StringDecoder2.decode(new byte[]{}, 154), parameters);
            }
            sendEvent(levelStr, parameters);
            if (TextUtils.equals(levelStr, StringDecoder2.decode(new byte[]{}, 67))) {
                int versionCode = KvStore.getInt(StringDecoder2.decode(new byte[]{}, 176), 0);
                // The session event is sent only while the integer stored under this key reads 0.
                if (versionCode == 0) {
                    Map<String, String> params = new HashMap<>();
                    String sid = DeviceSession.getInstance().getSessionId() + "";
                    params.put(ByteDecoderOne.decode(new byte[]{}, 99), sid);
                    KvStore.putInt(StringDecoder2.decode(new byte[]{}, 124), 1);
                    sendEvent(ByteDecoderOne.decode(new byte[]{}, 25), params);
                }
            }
        }
    }

    public static void sendEvent(String name, Map<String, String> parameters) {
        dispatchEvent(name, parameters, false);
    }

    /**
     * The name doubles as the single parameter key: sendEventPair("a", "b") sends event a with
     * {a=b}.
     */
    public static void sendEventPair(String name, String value) {
        ArrayMap<String, String> parameters = new ArrayMap<>(1);
        parameters.put(name, value);
        sendEvent(name, parameters);
    }

    public static void sendEventName(String name) {
    	sendEventPair(name, name);
    }

    public static void dispatchEvent(String name, Map<String, String> parameters, boolean verbose) {
        // A fresh HashMap means the reporter never holds the caller's map, and null parameters
        // give an empty map.
        Map<String, String> map = new HashMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                String value = parameters.get(key);
                map.put(key, value);
            }
        }
        String event = StringDecoder2.decode(new byte[]{}, 203) + name;
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 40), event);
        EventReporter.reportEventMap(name, map);
    }
}
