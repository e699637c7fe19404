// Stand-in for the Robust hot-patch framework's answer: whether a patch ran, and its result.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
