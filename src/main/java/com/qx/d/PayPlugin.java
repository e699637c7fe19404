package com.qx.d;

import android.app.Activity;
import android.content.Context;

import app.common.util.AppContext;
import app.dialog.ParamSet;
import app.dialog.XmlConfigLoader;

/**
 * A pay channel plugin: it takes orders of its pay type (its channel id) and has its own fee table, the file
 * fee_<channel id>.xml in the app's files or assets.
 */
public abstract class PayPlugin {
    protected boolean initialized;
    private XmlConfigLoader feeInfo;

    public abstract int getPayChannelId();

    public abstract boolean initSdk(Context context);

    public abstract void pay(Activity activity, ParamSet paramSet);

    /** Whether the plugin can take orders (its SDK is initialised). */
    public boolean isEnabled() {
        return initialized;
    }

    public synchronized XmlConfigLoader getFeeInfo() {
        if (feeInfo == null) {
            feeInfo = new XmlConfigLoader();
            feeInfo.load(AppContext.getAppContext(), "fee_" + getPayChannelId() + ".xml");
        }
        return feeInfo;
    }
}
