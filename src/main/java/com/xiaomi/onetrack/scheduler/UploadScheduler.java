/*
 * Runs upload work on its own HandlerThread. triggerUpload queues message 0 after a configured
 * delay, and handling message 0 calls UploadTask.uploadPending on that thread. Message 10 checks
 * connectivity first and, if connected, queues message 0 one second later. The singleton
 * constructor also registers a broadcast receiver built around this instance for a single action.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.base.AppContext;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 上传调度器
 */
public class UploadScheduler {

    private static final String TAG = null;

    /**
     * 先检查网络再上传的消息
     */
    private static final int UPLOAD_NETWORK = 10;

    private SchedulerHandler handler;

    /**
     * 单例实例
     */
    private volatile static UploadScheduler instance;

    private UploadScheduler() {
        // The thread is started before its looper is read, because getLooper waits for a started
        // thread's looper.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 237));
        handlerThread.start();
        handler = new SchedulerHandler(handlerThread.getLooper());
        // networkReceiver is set by a field initializer, so it is already assigned when this
        // constructor body runs.
        registerReceiver(AppContext.getInstance());
    }

    /**
     * Static accessor that gives outside code, such as a receiver holding the scheduler, the
     * handler for posting messages.
     */
    public static SchedulerHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.handler;
    }

    /**
     * 触发上传
     */
    public void triggerUpload() {
        this.handler.schedule(0);
    }

    /**
     * 获取单例
     */
    public static UploadScheduler getInstance() {
        // Double-checked locking; volatile on the field stops other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        // A null context skips registration, and the scheduler still works without network
        // broadcasts.
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 254));
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 231) + e);
        }
    }

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }


        public void schedule(int flag) {
            // Keeps the first queued message. If flag 0 is pending with a long delay, another call
            // logs and returns instead of resetting the timer, so repeated triggers never push an
            // upload further back.
            if (!hasMessages(flag)) {
                long interval = ConfigManager2.getInterval(flag);
                Logger2.log(StringDecoder.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 112) + flag + StringDecoder.decode(new byte[]{}, 191) + interval);
                sendDelayedMessage(flag, interval);
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 206) + flag);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 0) + msg.what);
            // Every what other than 10 falls through to the upload, not only 0.
            if (msg.what == UPLOAD_NETWORK) {
                boolean connected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 154) + connected);
                if (connected) {
                    sendDelayedMessage(0, 1000L);
                }
            } else {
                UploadTask.uploadPending();
            }
        }

        /**
         * Clears every message and callback on this handler, whatever its what.
         */
        public void cancelPending() {
            removeCallbacksAndMessages(null);
        }


        private void sendDelayedMessage(int flag, long delayInMillis) {
            // Removing first guarantees at most one queued message per flag.
            removeMessages(flag);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 128) + flag + StringDecoder.decode(new byte[]{}, 24) + delayInMillis);
            sendEmptyMessageDelayed(flag, delayInMillis);
        }

    }
}
