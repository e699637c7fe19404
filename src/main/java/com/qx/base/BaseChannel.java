package com.qx.base;

import android.app.Activity;
import android.content.Context;

import com.qx.d.PayPlugin;

import app.dialog.ParamSet;
import app.dialog.PaySdkManager;

/** A channel SDK as a pay plugin: its name and SDK type, the activity hooks, and the end of each order. */
public abstract class BaseChannel extends PayPlugin {
    public abstract String getChannelName();

    public abstract int getSdkType();

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether the channel's SDK is in the app (its classes are linked in). */
    public boolean isPluginReady(Context context) {
        return true;
    }

    public void onInitSuccess() {
        initialized = true;
    }

    /** Ends the order: it is kept and its result goes to the game. */
    public void finishOrder(ParamSet paramSet) {
        PaySdkManager.getInstance().finishOrder(paramSet);
    }
}
