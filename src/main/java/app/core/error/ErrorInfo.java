/*
 * Mutable holder for an error code and message, which default to -1 and an empty string.
 */
package app.core.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class ErrorInfo {
    public int code = -1;
    public String message = "";

    public ErrorInfo() {
    }

    /**
     * Copies ERROR_CODE and ERROR_MSG from the given error without changing them.
     */
    public ErrorInfo(MimoAdError adError) {
        code = adError.ERROR_CODE;
        message = adError.ERROR_MSG;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
