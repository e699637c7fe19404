package com.xiaomi.onetrack.base;

import android.content.Context;

/** Registers {@link ActionReceiver} off the caller's thread. */
public class ReceiverRegistrarTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverRegistrarTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
