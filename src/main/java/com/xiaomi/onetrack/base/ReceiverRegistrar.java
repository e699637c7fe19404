/*
 * Registers a single ActionReceiver, created once when the class loads, for two decoded broadcast
 * actions. init creates the singleton on first call, and its constructor hands the application
 * context to a task run through TaskExecutor. register builds the filter and registers the shared
 * receiver on the context it is given.
 */
package com.xiaomi.onetrack.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

/**
 * Registers {@link ActionReceiver} at runtime for its actions.
 */
public class ReceiverRegistrar {

    private static ReceiverRegistrar sInstance;

    private static final String TAG = ByteDecoderOne.decode(new byte[]{}, 222);

    private static BroadcastReceiver sReceiver;

    static {
        sReceiver = new ActionReceiver();
    }

    private ReceiverRegistrar(Context context) {
        Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverRegistrarTask(this, appContext));
    }

    /**
     * Only the first call creates the instance and starts the task; later calls do nothing,
     * whatever context they pass.
     */
    public static void init(Context context) {
        if (null == sInstance) {
            sInstance = new ReceiverRegistrar(context);
        }
    }


    public static void register(Context context) {
        registerActions(context);
    }


    /**
     * Every call registers the same static receiver instance with a new filter holding both
     * actions.
     */
    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ByteDecoderOne.decode(new byte[]{}, 104));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 99));
        context.registerReceiver(sReceiver, filter);
    }

}
