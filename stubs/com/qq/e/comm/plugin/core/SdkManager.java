// Stand-in for the GDT ad SDK's core manager: the app's context, no buyer id.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import app.common.util.AppContext;

/**
 * Stand-in for the GDT ad SDK's core manager: its context is the app's (the one the SDK would be started with), and
 * its buyer info holds no buyer id.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final BuyerInfo buyerInfo = new BuyerInfo();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getAppContext();
    }

    public BuyerInfo getBuyerInfo() {
        return buyerInfo;
    }

    /** The signed-in buyer: none here. */
    public static final class BuyerInfo {
        public String getBuyerId() {
            return "";
        }
    }
}
