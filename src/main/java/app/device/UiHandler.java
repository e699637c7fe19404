/*
 * Exposes the main-thread Handler from AppContext and posts runnables to it, either at once or
 * after a delay.
 */
package app.device;

import android.os.Handler;

import app.common.util.AppContext;

public class UiHandler {
    public static Handler getHandler() {
        return MainHandlerHolder.getMainHandler();
    }

    public static class MainHandlerHolder {
        /**
         * Set during MainHandlerHolder's class initialization, so AppContext is first asked when a
         * UiHandler method first runs.
         */
        public static final Handler mainHandler = AppContext.getMainHandler();

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static void post2(Runnable runnable) {
        MainHandlerHolder.getMainHandler().post(runnable);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        MainHandlerHolder.getMainHandler().postDelayed(runnable, delayMillis);
    }
}
