package app.sdk.analytics.core.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Builds the payloads of event uploads: each holds the array of events it sends. */
public final class RetryQueue {
    public static final String EVENTS = "actions";
    private static final RetryQueue INSTANCE = new RetryQueue();

    public static RetryQueue getInstance() {
        return INSTANCE;
    }

    public JSONObject newPayload() throws JSONException {
        return new JSONObject().put(EVENTS, new JSONArray());
    }
}
