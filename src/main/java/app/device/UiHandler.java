package app.device;

import android.os.Handler;

import app.core.MessageBus;

public class UiHandler {
    public static Handler getHandler() {
        return MainHandlerHolder.getMainHandler();
    }

    public static class MainHandlerHolder {
        public static final Handler mainHandler = MessageBus.getInstance();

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
