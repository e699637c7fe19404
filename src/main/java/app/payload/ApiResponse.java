/*
 * Parses a JSON response on top of BaseResponse. parseExtra keeps the root object and picks out an
 * array and an object under decoded keys. Two more lookups read values and discard them. getItems
 * returns the array only when the response is a success and the array is non-empty; otherwise it
 * returns null.
 */
package app.payload;

import app.ad.http.BaseResponse;
import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends BaseResponse {
    public JSONArray array;
    public JSONObject object;
    public JSONObject root;

    /**
     * Same as the constructor, including the JSONException that BaseResponse may throw.
     */
    public static ApiResponse parse(final String s) throws JSONException {
        return new ApiResponse(s);
    }

    public JSONObject getObject() {
        return this.object;
    }

    @Override
    public void parseExtra(final JSONObject root) {
        try {
            // The opt lookups return null for a missing or mistyped key instead of throwing.
            this.root = root;
            this.root.optString(StringDecoder2.decode(new byte[] {}, 206));
            this.array = this.root.optJSONArray(StringDecoder2.decode(new byte[] {}, 129));
            this.object = this.root.optJSONObject(StringDecoder2.decode(new byte[] {}, 106));
            this.root.optJSONArray(StringDecoder2.decode(new byte[] {}, 189));
        } catch (final Exception ex) {
            Logger2.e(StringDecoder.decode(new byte[] {}, 7), StringDecoder.decode(new byte[] {}, 192), ex);
        }
    }

    public JSONArray getItems() {
        if (this.isSuccess() && this.hasContent()) {
            return this.array;
        }
        return null;
    }

    public ApiResponse(final String s) throws JSONException {
        super(s);
    }

    @Override
    public boolean hasContent() {
        // An empty array counts as no content, so getItems returns null for it.
        return this.array != null && this.array.length() > 0;
    }
}
