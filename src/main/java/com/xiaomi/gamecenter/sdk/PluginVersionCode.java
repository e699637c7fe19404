/*
 * Two static lookups return an int version. Each first offers the call to PatchProxy with
 * changeQuickRedirect and its own index, and returns that result when isSupported is set.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.strings.RetryQueue;

public class PluginVersionCode {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String pluginVersionName =null;
    public static final String pluginVersionTag =null;
    public static int getPluginVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,changeQuickRedirect, true, 243, new Class[]{},int.class);
        // Otherwise the decoded text is parsed, and Integer.parseInt throws NumberFormatException
        // unless it is a plain decimal integer.
        if(result.isSupported)return (Integer) result.result;return Integer.parseInt(RetryQueue.decode(new byte[]{}, 216));
    }
    public static int getPluginVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,changeQuickRedirect, true, 244, new Class[]{},int.class);
        if(result.isSupported)return (Integer) result.result;return Integer.parseInt(RetryQueue.decode(new byte[]{}, 74));
    }
}
