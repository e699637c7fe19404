// Stand-in for the ad SDK's error type: keeps the code and message it is given.
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public int ERROR_CODE;
    public String ERROR_MSG;

    public MimoAdError(int code, String message) {
        ERROR_CODE = code;
        ERROR_MSG = message;
    }
}
