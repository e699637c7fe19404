/*
 * Wraps one NativeAdManager behind a lazily created shared instance and forwards each call to it.
 * The manager is built once in the constructor. If that fails, nativeProxy stays null and each
 * forwarding method skips the manager, returning false, null or nothing. Every forwarded call
 * catches Throwable, so errors from the manager never reach callers; some are logged or printed
 * and others are dropped.
 */
package ad.core;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import ads.banner.NativeAdHolder;
import app.nativead.NativeAdManager;
import app.device.LogUtils;

public class NativeAdProxy {
    public NativeAdManager nativeProxy = null;
    public static NativeAdProxy instance = null;
    public static String logTag = "NativeDispachProxy";

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public NativeAdProxy() {
        try {
            nativeProxy = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the manager's result, or false when the manager is missing or throws. A throw is
     * logged under logTag together with its message.
     */
    public boolean dispatchNativeAd(final AdRequest request, AdListener placeholder) {
        if(nativeProxy != null) {
            try {
                return nativeProxy.dispatchNativeAd(request, placeholder);
            } catch (Throwable e) {
                LogUtils.logDebug(logTag, ByteDecoderOne.decode(new byte[]{}, 178) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Any Throwable from the manager is discarded silently here, unlike closeNativeAdById, which
     * prints the stack trace.
     */
    public void closeNativeAd(String sourceId) {
        if(nativeProxy != null) {
            try {
                nativeProxy.closeNativeAD(sourceId);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * productionId is the same key later passed to getNativeDataById and removeNativeData.
     */
    public void putNativeData(int productionId, Object pic) {
        if (nativeProxy != null) {
            try {
                nativeProxy.putNativeData(productionId, pic);
            } catch (Throwable ignored) {
            }
        }
    }

    public void removeNativeData(int productionId) {
        LogUtils.logDebug(logTag, StringDecoder2.decode(new byte[]{}, 128));
        if (nativeProxy != null) {
            try {
               nativeProxy.removeNativeData(productionId);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns null when the manager is missing, when it throws, and when the manager itself
     * returns null, so callers cannot tell these cases apart.
     */
    public Object getNativeDataById(int productionId) {
        if (nativeProxy != null) {
            try {
                return nativeProxy.getNativeDataById(productionId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void closeNativeAdById(int productionId) {
        if (nativeProxy != null) {
            try {
                nativeProxy.closeNativeAdById(productionId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards productionId to the manager's eventCallBack with a fixed second argument of 1 and a
     * null third argument.
     */
    public void sendEventCallback(int productionId) {
        if (nativeProxy != null) {
            try {
                nativeProxy.eventCallBack(productionId, 1, null);
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Returns false if the manager is missing or throws, and the exception is swallowed without
     * logging.
     */
    public boolean openEmbeddedAd(NativeAdHolder nativeAdHolder, AdListener placeholder) {
        if (nativeProxy != null) {
            try {
                return nativeProxy.openEmbeddedAd(nativeAdHolder, placeholder);

            } catch (Throwable ex) {
            }
        }
        return false;
    }
    
    /**
     * Unlike openEmbeddedAd, a throw here prints its stack trace before false is returned.
     */
    public boolean closeEmbeddedAd(AdRequest request) {
        if (nativeProxy != null) {
            try {
                return nativeProxy.closeEmbeddedAd(request);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
