package device.id;

import android.content.Context;
import android.content.res.AssetManager;

import app.device.LogUtils;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Loads classes by reflection, hands a dynamic proxy to a static start method
 * and passes the string taken from the proxied callback to a listener.
 */
public class NativeBridge {

    public interface Listener {
        void onResult(String id);
    }

    public Listener listener = null;

    /** Loads the native library. Silently ignores load failure. */
    public static void loadNativeLibrary() {
        try {
            System.loadLibrary(ByteDecoderOne.decode(new byte[]{}, 20));
        } catch (Throwable ignored) {}
    }

    /**
     * Runs the reflective setup and start calls. The result string arrives
     * through the listener when the proxied callback is invoked.
     */
    public void start(final Context context, final Listener listener) {
        this.listener = listener;

        // Calls the static initializer method only when the static field is still null.
        try {
            final Class<?> holderClass = Class.forName(StringDecoder2.decode(new byte[]{}, 9));
            final Object o = holderClass.getField(StringDecoder2.decode(new byte[]{}, 15)).get(holderClass);
            if (o == null) {
                holderClass
                        .getMethod(StringDecoder2.decode(new byte[]{}, 185), Context.class)
                        .invoke(holderClass, context);
            }
        } catch (Throwable ignored) { }

        // Callback interface implemented by the proxy; the first name that resolves is used.
        Class<?> callbackInterface;
        try {
            callbackInterface = Class.forName(StringDecoder2.decode(new byte[]{}, 155));
        } catch (Throwable t) {
            try {
                callbackInterface = Class.forName(ByteDecoderOne.decode(new byte[]{}, 174));
            } catch (Throwable t2) {
                try {
                    callbackInterface = Class.forName(ByteDecoderOne.decode(new byte[]{}, 134));
                } catch (Throwable t3) { t3.printStackTrace(); callbackInterface = null; }
            }
        }

        try {
            final String assetName = context.getPackageName() + StringDecoder2.decode(new byte[]{}, 243);
            final String assetContent = readAsset(context, assetName);
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 46) + assetContent);
            final Class<?> c = Class.forName(ByteDecoderOne.decode(new byte[]{}, 192));
            final Method verify = c.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 148), Context.class, String.class);
            final boolean result = (boolean) verify.invoke(null, context, assetContent);
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 228) + result);
        } catch (Throwable e) { /* non-fatal */ }

        try {
            final ProxyHandler proxyHandler = new ProxyHandler();
            final Object proxy = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{callbackInterface}, proxyHandler);
            final Class<?> loaderClass = Class.forName(StringDecoder2.decode(new byte[]{}, 32));
            final Method startMethod = loaderClass.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 70), Context.class, boolean.class, callbackInterface);
            final int code = (int) startMethod.invoke(null, context, true, proxy);
            if (code != 0) {
                if (code == 1008610) {
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 20) + code);
                } else if (code == 1008614) {
                    LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 185), ByteDecoderOne.decode(new byte[]{}, 167) + code);
                } else {
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 151), ByteDecoderOne.decode(new byte[]{}, 84) + code);
                }
            }
        } catch (Throwable e) { e.printStackTrace(); }
    }

    public void notifyListener(String id) {
        if (listener != null) listener.onResult(id);
    }

    public String readAsset(Context context, String filename) {
        try {
            final AssetManager assets = context.getAssets();
            final InputStream open = assets.open(filename);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(open));
            final StringBuilder sb = new StringBuilder();
            while (true) {
                String temp = reader.readLine();
                if (temp == null) break;
                sb.append(temp);
                sb.append('\n');
            }
            return sb.toString();
        } catch (final IOException e) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 197), ByteDecoderOne.decode(new byte[]{}, 117));
            return "";
        }
    }

    /**
     * Invocation handler for the callback proxy. For the expected method it reads
     * a string from the callback argument by reflection and passes it to the listener;
     * in every other case the listener gets an empty string.
     */
    public class ProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, final Method method, Object[] args) {
            try {
                LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 119), ByteDecoderOne.decode(new byte[]{}, 44) + method.getName());
            } catch (Exception e) {
                notifyListener("");
                return null;
            }

            try {
                if (!StringDecoder2.decode(new byte[]{}, 166).equalsIgnoreCase(method.getName())) {
                    notifyListener("");
                    return null;
                }
            } catch (Exception e) {
                notifyListener("");
                return null;
            }

            try {
                Class<?> idResultClass;
                try {
                    idResultClass = Class.forName(StringDecoder2.decode(new byte[]{}, 62));
                } catch (ClassNotFoundException e1) {
                    try {
                        idResultClass = Class.forName(ByteDecoderOne.decode(new byte[]{}, 249));
                    } catch (ClassNotFoundException e2) {
                        idResultClass = Class.forName(StringDecoder2.decode(new byte[]{}, 73));
                    }
                }
                try {
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 65) + idResultClass);
                } catch (Exception e1) {
                    notifyListener("");
                    return null;
                }

                // The result object is the first argument, or the second when the first is a Boolean.
                Object result;
                try {
                    result = args[0];
                    if (result instanceof Boolean && args.length > 1) result = args[1];
                } catch (Exception e1) {
                    notifyListener("");
                    return null;
                }

                try {
                    LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 166) + result);
                } catch (Exception e1) {
                    notifyListener("");
                    return null;
                }

                String id;
                try {
                    final Method declaredMethod = idResultClass.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 153));
                    final Object idResult = declaredMethod.invoke(result);
                    id = (String) idResult;
                } catch (Exception e1) {
                    notifyListener("");
                    return null;
                }

                notifyListener(id);
                return null;
            } catch (Exception e) {
                notifyListener("");
                return null;
            }
        }
    }
}
