/*
 * Parses the JSON reply in the constructor: it reads a status code (default -1), a message
 * (default "") and an error code (default 0), then passes the same object to parseExtra. Malformed
 * JSON throws JSONException.
 */
package app.ad.http;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder2;

/**
 * 公共响应解析
 */
public abstract class BaseResponse {

    public int code = -1;
    public int errorCode = 0;

    public BaseResponse(String responseContent) throws JSONException {
        JSONObject json = new JSONObject(responseContent);
        this.code = json.optInt(StringDecoder2.decode(new byte[]{}, 162), -1);
        this.message = json.optString(StringDecoder2.decode(new byte[]{}, 3), "");
        this.errorCode = json.optInt(StringDecoder2.decode(new byte[]{}, 174), 0);

        // This runs before subclass field initializers, so any initialized subclass field set here
        // is overwritten afterwards.
        parseExtra(json);
    }

    public final boolean isSuccess() {
        // The default of -1 means that a reply without a status code counts as unsuccessful.
        return this.code == 0;
    }

    public abstract void parseExtra(JSONObject json);
    public abstract boolean hasContent();


    public String message;
    public final String getMessage() {
        return message;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
