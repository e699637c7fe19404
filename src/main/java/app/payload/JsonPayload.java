/*
 * Turns a payload into a JSON string. A preset json object is returned as it is. Otherwise a fresh
 * object is built from label and version, which defaults to 1. The extra field is not read by
 * toString.
 */
package app.payload;

import ad.loader.queue.AdLoadCallback;
import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class JsonPayload {
    public JSONObject json;
    public String label;
    public int version = 1;
    public AdLoadCallback extra;

    @Override
    public String toString() {
        if (this.json != null) {
            return this.json.toString();
        }
        try {
            JSONObject json = new JSONObject();
            // With org.json, putting a null label leaves that key out.
            json.put(StringDecoder.decode(new byte[] {}, 175), label);
            json.put(StringDecoder2.decode(new byte[] {}, 5), version);
            return json.toString();
        } catch (final Exception e) {
            Logger2.e(StringDecoder2.decode(new byte[] {}, 158), StringDecoder2.decode(new byte[] {}, 90), e);
            // A build failure is logged and toString returns null.
            return null;
        }
    }
}
