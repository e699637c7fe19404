/*
 * Runs ad-load requests on a shared thread pool with at most ten in flight, parking the rest in a
 * first-in-first-out pending deque. enqueue and onRequestFinished change both deques under the
 * instance lock. Each pool job loads through a newly created report request, turns the response
 * items into ad objects and reports the ad list or an error to the listener held in payload.extra.
 * Its finally block calls onRequestFinished, which frees the slot and starts the oldest pending
 * request.
 */
package ad.loader.queue;

import app.ad.http.Result;
import app.common.util.Logger2;
import app.common.util.AppContext;
import app.common.util.ThreadUtils;
import app.core.error.ErrorInfo;
import app.payload.ApiResponse;
import app.payload.JsonPayload;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class AdRequestQueue {
    private final static int MAX_REQUEST_NUM = 10;

    /**
     * Requests waiting for a free slot, taken in arrival order by onRequestFinished.
     */
    public final Deque<JsonPayload> pendingRequests = new ArrayDeque<>();
    /**
     * Requests already dispatched; its size is what enqueue compares with MAX_REQUEST_NUM.
     */
    public final Deque<JsonPayload> activeRequests = new ArrayDeque<>();

    // At most MAX_REQUEST_NUM requests run at once; the rest wait until an active one finishes.
    public synchronized void enqueue(JsonPayload payload) {
        if (activeRequests.size() < MAX_REQUEST_NUM) {
            activeRequests.add(payload);
            dispatchRequest(payload);
        } else {
            pendingRequests.add(payload);
        }
    }

    /**
     * Returns as soon as the job is submitted; callers hold the queue lock, but the job itself
     * runs on a pool thread without it.
     */
    public final void dispatchRequest(final JsonPayload payload) {
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result<ApiResponse> result = AdRequestFactory.create().load(AppContext.getAppContext(), payload);
                    // A null result, a failed result or a response without content takes the error
                    // path, so a successful call that returned no items still reports failure.
                    if (result == null || !result.isSuccess() || !result.getData().hasContent()) {
                        ErrorInfo error = new ErrorInfo();
                        // With a null result the ErrorInfo keeps its default code and message.
                        if (result != null) {
                            // A missing body or a server code of zero falls back to the result's
                            // own error value; any nonzero server code is reported together with
                            // the server message.
                            if (result.getData() == null || result.getData().getErrorCode() == 0) {
                                error.setCode(result.getError().value());
                            } else {
                                error.setCode(result.getData().getErrorCode());
                                error.setMessage(result.getData().getMessage());
                            }
                        }
                        Logger2.log(StringDecoder.decode(new byte[]{}, 186),
                                StringDecoder.decode(new byte[]{}, 8) + error.getCode());
                        payload.extra.onFailure(error);
                        return;
                    }

                    List<BaseAdInfo> ads = parseAds(result.getData());
                    payload.extra.onAdsLoaded(ads);
                } catch (Exception e) {
                    ErrorInfo error = new ErrorInfo();
                    error.setMessage(TextDecoder.decode(new byte[]{}, 82));
                    payload.extra.onFailure(error);
                    Logger2.e(StringDecoder.decode(new byte[]{}, 142),
                            StringDecoder.decode(new byte[]{}, 81), e);
                } finally {
                    // Runs after success, failure and exception alike, so each dispatched request
                    // gives up its slot once.
                    onRequestFinished(payload);
                }
            }
        });
    }

    public final synchronized void onRequestFinished(JsonPayload payload) {
        activeRequests.remove(payload);

        // One request leaves and at most one enters, which keeps the active count at ten or below.
        if (pendingRequests.size() > 0) {
            JsonPayload nextRequest = pendingRequests.poll();
            activeRequests.add(nextRequest);
            dispatchRequest(nextRequest);
        }
    }

    public final List<BaseAdInfo> parseAds(ApiResponse res) {
        List<BaseAdInfo> ads = new ArrayList<>();

        if (res != null && res.hasContent()) {
            JSONArray items = res.getItems();
            JSONObject serverConfig = res.getObject();

            // A malformed item is logged and skipped, so the list can be shorter than the items
            // array; a null or empty response gives an empty list.
            for (int index = 0; index < items.length(); index++) {
                try {
                    JSONObject json = items.getJSONObject(index);
                    BaseAdInfo ad = GsonHolder.b().fromJson(json.toString(), BaseAdInfo.class);
                    // Every ad in one response gets the same refresh values from the response's
                    // top-level object.
                    applyRefreshConfig(serverConfig, ad);
                    ads.add(ad);
                } catch (JSONException e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 229),
                            StringDecoder.decode(new byte[]{}, 108), e);
                }
            }
        }

        return ads;
    }

    public final void applyRefreshConfig(JSONObject src, BaseAdInfo ad) {
        if (src == null || ad == null) {
            return;
        }

        try {
            // optLong and optInt return zero for an absent or non-numeric key, so missing config
            // sets both ad values to zero instead of leaving them unchanged.
            long interval = src.optLong(StringDecoder.decode(new byte[]{}, 90));
            int maxCount = src.optInt(StringDecoder.decode(new byte[]{}, 172));
            ad.setRefreshInterval(interval);
            ad.setCirculationMaxTime(maxCount);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 192),
                    StringDecoder.decode(new byte[]{}, 219), e);
        }
    }
}
