// Stand-in for the Robust hot-patch framework (repackaged in the Mi SDK): the redirect a patch installs.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
