// Stand-in for the ad SDK's error type: keeps the code and message it is given.
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public static final MimoAdError ERROR_2001 = new MimoAdError(2001, "no ad in the answer");
    public static final MimoAdError ERROR_3000 = new MimoAdError(3000, "ad resource failed to load");
    public static final MimoAdError ERROR_3001 = new MimoAdError(3001, "ad failed to render");
    public static final MimoAdError ERROR_3008 = new MimoAdError(3008, "ad has no template");

    public int ERROR_CODE;
    public String ERROR_MSG;

    public MimoAdError(int code, String message) {
        ERROR_CODE = code;
        ERROR_MSG = message;
    }
}
