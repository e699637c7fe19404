/*
 * Fetches an OAID value on a background HandlerThread while the caller blocks on a shared monitor
 * until the worker signals or two seconds pass. getInstance must run first: it stores the
 * application context, starts the worker, builds the OaidQuery and fixes the support flag through
 * a reflective lookup. requestAndWait posts a message through sendRequest while holding the lock.
 * The worker runs OaidQuery.queryValue, parks the result in pendingValue and notifies on that
 * lock. A type 0 result becomes cachedOaid, which getOaid returns on later calls. All state is
 * static, so every instance shares it.
 */
package oaid.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class OaidCore {
    /**
     * Hand-off slot from the worker thread to the waiting caller; requestAndWait reads it and
     * usually clears it.
     */
    public static String pendingValue;
    /**
     * Set once by checkSupport when the query object is created; isSupported and getOaid read it.
     */
    public static boolean supported;

    // Thread-safe singleton instance
    public static volatile OaidCore instance;
    public static Context appContext;
    public static HandlerThread handlerThread;
    public static Handler workerHandler;

    // Query handler responsible for OAID retrieval
    public static volatile OaidQuery oaidQuery;

    /**
     * Monitor that requestAndWait waits on and the worker's handler notifies.
     */
    public static Object lock = new Object();

    // Content observers registered per request type
    public static AppContext observerZero;
    public static AppContext observerOne;
    public static AppContext uriObserver;

    // In-memory cache of the OAID value
    public static String cachedOaid;

    static {
        // Decoded values are discarded
        StringDecoder.decode(new byte[]{}, 108);
        StringDecoder2.decode(new byte[]{}, 9);
        StringDecoder2.decode(new byte[]{}, 133);
        StringDecoder.decode(new byte[]{}, 30);
        StringDecoder.decode(new byte[]{}, 218);
        StringDecoder2.decode(new byte[]{}, 233);
        StringDecoder.decode(new byte[]{}, 33);
        StringDecoder.decode(new byte[]{}, 11);
    }

    // Check if the device supports OAID
    public static void checkSupport() {
        // True only when the reflective call returns exactly the expected string; if reflection
        // fails, invokeStatic returns its default argument, and that default alone decides the
        // result.
        supported = StringDecoder2.decode(new byte[]{}, 124).equals(
                invokeStatic(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 146)));
    }

    public static Object getLock() {
        return lock;
    }

    // Reflectively calls a static two-String method with the key and a fixed second argument; defValue on failure
    public static String invokeStatic(String key, String defValue) {
        Class targetClass = null;
        String ret = defValue;

        try {
            targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 100));
            Method method = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 202), new Class[]{String.class, String.class});
            // The receiver argument is ignored for a static method, so passing the class object
            // works.
            ret = (String) method.invoke(targetClass, key, StringDecoder.decode(new byte[]{}, 169));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return ret;
    }

    public static String setPending(String value) {
        pendingValue = value;
        return value;
    }

    public static OaidCore getInstance(Context context) {
        // Create the singleton if not done already
        if (instance == null) {
            synchronized (OaidCore.class) {
                // The application context is kept so that the static field does not hold the
                // caller's Activity or Service.
                appContext = context.getApplicationContext();
                instance = new OaidCore();
            }
        }

        // Start the worker and create the OaidQuery if not done already
        if (oaidQuery == null) {
            synchronized (OaidCore.class) {
                appContext = context.getApplicationContext();
                // The worker starts before any request can be posted; the handler looks up
                // oaidQuery only when a message arrives.
                startWorker();
                OaidCore.oaidQuery = new OaidQuery(OaidCore.appContext);
                checkSupport();
            }
        }

        return OaidCore.instance;
    }

    /**
     * Type 0 watches a fixed URI and its descendants. Types 1 and 2 append value to a base URI and
     * watch only that exact URI. Any other type registers nothing.
     */
    public static void registerObserver(Context context, int type, String value) {
        switch (type) {
            case 0: {
                observerZero = new AppContext(instance, 0, null);
                Uri observedUri = Uri.parse(StringDecoder.decode(new byte[]{}, 169));
                context.getContentResolver().registerContentObserver(observedUri, true, observerZero);
            }
            break;
            case 1: {
                observerOne = new AppContext(instance, 1, value);
                Uri observedUri = Uri.parse(StringDecoder.decode(new byte[]{}, 7) + value);
                context.getContentResolver().registerContentObserver(observedUri, false, observerOne);
            }
            break;
            case 2: {
                uriObserver = new AppContext(instance, 2, value);
                Uri observedUri = Uri.parse(StringDecoder.decode(new byte[]{}, 116) + value);
                context.getContentResolver().registerContentObserver(observedUri, false, uriObserver);
            }
            break;
            default:
                break;
        }
    }

    public static OaidQuery getQuery() {
        return oaidQuery;
    }

    public static void startWorker() {
        // Create a new background thread
        handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 13));
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        handlerThread.start();

        // Create a handler bound to the background thread
        workerHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 11: query request sent by sendRequest
                if (msg.what == 11) {
                    int type = msg.getData().getInt(StringDecoder.decode(new byte[]{}, 22));
                    String packageName = msg.getData().getString(StringDecoder.decode(new byte[]{}, 45));
                    OaidQuery oaidQuery = getQuery();
                    String val = oaidQuery.queryValue(type, packageName);
                    // The result is stored before notify, so the caller sees it once it takes the
                    // lock back.
                    setPending(val);
                    // notify must be called while holding the monitor, or it throws
                    // IllegalMonitorStateException.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    Log.e(StringDecoder.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 35));
                }
            }
        };

    }

    public final void sendRequest(int type, String packageName) {
        Message message = workerHandler.obtainMessage();
        message.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 122), type);
        // Only types 1 and 2 carry a package name; for other types the handler's getString yields
        // null.
        if (type == 1 || type == 2) {
            data.putString(StringDecoder2.decode(new byte[]{}, 109), packageName);
        }
        message.setData(data);
        workerHandler.sendMessage(message);
    }

    /**
     * Check if the device supports OAID.
     *
     * @return True if OAID is supported.
     */
    public boolean isSupported() {
        return supported;
    }

    public void requestAndWait(int type, String packageName) {
        // Holding the lock across sendRequest and wait keeps the worker's synchronized notify from
        // running before the wait starts, because wait is what releases the lock.
        synchronized (lock) {
            sendRequest(type, packageName);

            // 记录当前时间
            long currentTime = SystemClock.uptimeMillis();
            try {
                // 尝试等待2秒
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // wait returns silently on both notify and timeout, so elapsed time tells them apart.
            // For example, a notify after 350 ms gives 350 < 2000 and the result is handled; with
            // no notify the elapsed time reaches about 2000 and the timeout branch logs.
            long elapsedTime = SystemClock.uptimeMillis() - currentTime;
            if (elapsedTime < 2000L) {
                // 在2秒内得到结果
                switch (type) {
                    // A type 4 result is discarded.
                    case 4:
                        pendingValue = null;
                        break;
                    case 2:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 212));
                        }
                        pendingValue = null;
                        break;
                    case 0:
                        // The result is copied even when it is null, which leaves the cache empty
                        // so the next getOaid call queries again.
                        cachedOaid = pendingValue;
                        pendingValue = null;
                        break;
                    case 1:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(StringDecoder.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 155));

                        }
                        break;
                    default:
                        break;
                }

            } else {
                // 等待超时
                Log.d(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 127));
            }
        }

    }


    /**
     * @return The cached OAID, requesting it first if not cached, or null if OAID is not supported.
     */
    public String getOaid() {
        // An unsupported device gets null without any query or observer.
        if (!isSupported()) {
            return null;
        }
        //get cached oaid
        String cachedOaidValue = OaidCore.cachedOaid;
        if (cachedOaidValue != null) {
            return cachedOaidValue;
        } else {
            //request the value if not cached
            requestAndWait(0, null);
            // Initialize the OAID observer if not already done
            if (observerZero == null) {
                registerObserver(OaidCore.appContext, 0, null);
            }
        }
        return cachedOaid;
    }


}
