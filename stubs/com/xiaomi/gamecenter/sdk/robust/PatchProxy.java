// Stand-in for the Robust hot-patch framework: no patch is ever installed, so every call answers "no patch" and
// the original method bodies run.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
