// Stand-in for the Mi game center SDK's exit callback (the SDK spells it so).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
