/*
 * Gates log messages on remote configuration before passing them on. forwardLog hands a message to
 * the shared crash reporter unless one config value equals a fixed string. reportIfEnabled hands
 * it to a native method only when a different config value does not match and the ad SDK reports
 * itself loaded. Both read the config through the AdSdkManager singleton on every call.
 */
package com.alvanex;

import app.core2.AdSdkManager;
import app.crashreport.CrashReporter;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class LogBridge {

    /** Gets the answers of the game server's PVP calls. */
    public interface LogSink {
        void onMessage(int state, String score, String tips);
    }

    public static native void ICpcKgtJwdfJzpigHvYk(int level, String msg);

    public static void forwardLog(int level, String msg) {
        // A missing remote config counts as no match, so the message is still enqueued; the level
        // argument is not used on this path.
        if (AdSdkManager.sharedInstance().getRemoteConfig() == null
                || !AdSdkManager.sharedInstance().getRemoteConfig()
                .getString(StringDecoder2.decode(new byte[]{}, 228),"")
                .equals(StringDecoder2.decode(new byte[]{}, 187))) {
            CrashReporter.getShared().enqueue(msg);
        }
    }

    public static void reportIfEnabled(int level, String msg) {
        try {
            // Unlike forwardLog, a missing config lets the call go on, while a match returns
            // before the native call.
            if (AdSdkManager.sharedInstance().getRemoteConfig() != null
                    && AdSdkManager.sharedInstance().getRemoteConfig()
                    .getString(StringDecoder2.decode(new byte[]{}, 150), "")
                    .equals(StringDecoder.decode(new byte[]{}, 94))
            ) {
                return;
            }
            // The native method is reached only once the SDK has loaded.
            if (!AdSdkManager.sharedInstance().isLoaded()) {
                return;
            }
            ICpcKgtJwdfJzpigHvYk(level, msg);
        } catch (Throwable throwable) {
            // Any throwable, including one from the native call, is printed and swallowed, so
            // callers never see a failure.
            throwable.printStackTrace();
        }
    }
}
