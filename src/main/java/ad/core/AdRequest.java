package ad.core;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.device.LogUtils;
import sdk.ads.core.manager.AdManager2;

/**
 * One ad request: the parameters the native side and Unity hand over (id, type, placement, source, position...),
 * its state while it is loaded, shown and closed, and the events the handlers and views report on it.
 * Events go on to the ad manager (sdk.ads.core.manager.AdManager2), which tells the registered listeners.
 * Callers name the same member in several ways; each alias below leads to one body.
 */
public class AdRequest {
    public static final String TAG = "AdRequest";
    // state: -1 no live request, 0 pending, READY loaded, 2 shown
    public static final int READY = 1;
    public static final int SHOWN = 2;
    // status, as the ad manager and its listeners read it
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_CLOSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_CANCELLED = 5;
    public static final int EVENT_FINISHED = STATUS_CLOSED;

    public enum Slot { IMPRESSION, CLICK, CLOSE }

    public enum EventType { CLOSE, FAIL, SHOW, IMPRESSION, CLICK, LOAD_FAILED }

    public enum Action { FAIL, SHOW }

    /** Told once the loaded native data is there (or not). */
    public interface LoadCallback<H> {
        void onSuccess(H holder);

        void onError(String code, String msg);
    }

    /** Told when the request is closed. */
    public interface AdCallback {
        void onClose();
    }

    public HashMap<String, String> params = new HashMap<>();
    public int state = -1;
    public int status;
    public int priority;
    public boolean handled;
    public boolean rewarded;
    public String failCode = "";
    public String failMessage = "";
    public LoadCallback callback;
    public AdCallback closeCallback;
    public Object container;

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    // ---- parameters

    public String getValue(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getExtra(String key) { return getValue(key); }

    public String getParam(String key) { return getValue(key); }

    public String getSetting(String key) { return getValue(key); }

    public int getInt(String key) {
        try {
            return Integer.parseInt(getValue(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIntValue(String key) { return getInt(key); }

    public void putValue(String key, String value) { params.put(key, value); }

    public void putParam(String key, String value) { putValue(key, value); }

    public void putExtra(String key, String value) { putValue(key, value); }

    public void setExtra(String key, String value) { putValue(key, value); }

    public void setParam(String key, String value) { putValue(key, value); }

    public HashMap<String, String> getParams() { return params; }

    public void applyParams(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public void mergeFrom(AdRequest other) {
        if (other != null && other != this) {
            applyParams(other.params);
        }
    }

    public void syncFrom(AdRequest other) { mergeFrom(other); }

    public void setRequest(AdRequest other) { mergeFrom(other); }

    /** Reads the parameters from a JSON object; true when it names the request's id. */
    public boolean parseFrom(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "parseFrom", e);
            return false;
        }
        return params.containsKey("id");
    }

    // ---- ids and kinds

    public int getId() { return getInt("id"); }

    public String getAdId() { return getValue("adId"); }

    public int getRequestId() { return getInt("requestId"); }

    public String getCid() { return getValue("cid"); }

    public String getTriggerId() { return getValue("triggerId"); }

    public int getSlotId() { return getInt("slotId"); }

    public int getSlotIndex() { return getInt("slotIndex"); }

    public String getSlot() { return getValue("slot"); }

    public String getKey() { return getValue("key"); }

    public boolean matchesSlot(String slotKey) {
        return !TextUtils.isEmpty(slotKey) && (slotKey.equals(getSlot()) || slotKey.equals(getKey()));
    }

    public String getAdType() { return getValue("adType"); }

    public String getType() { return getAdType(); }

    public String getAdKind() { return getValue("adKind"); }

    public int getSubType() { return getInt("subType"); }

    public int getLayoutType() { return getSubType(); }

    public int getBannerType() { return getInt("bannerType"); }

    public String getAppId() { return getValue("appId"); }

    /** The placement id the ad service is asked for. */
    public String getPlacementId() { return getValue("placementId"); }

    public String getPosId() { return getPlacementId(); }

    public String getAdInfo() { return getPlacementId(); }

    public String getPlacement() { return getValue("placement"); }

    public int getPosition() { return getInt("position"); }

    public String getContainerKey() { return getValue("container"); }

    public String getEventName() { return getValue("eventName"); }

    public String getSourceName() { return getValue("source"); }

    public String getSource() { return getSourceName(); }

    public String getChannel() { return getSourceName(); }

    public String getName() { return getSourceName(); }

    public String getAdSource() { return getSourceName(); }

    public String getAdPlatform() { return getValue("platform"); }

    public String getDescription() { return getValue("description"); }

    public String getInfo() { return getDescription(); }

    public String getSourceId() { return getValue("sourceId"); }

    public String getPrice() { return getValue("price"); }

    public String getPriceModel() { return getValue("priceModel"); }

    public String getProvider() { return getValue("provider"); }

    public String getFormat() { return getValue("format"); }

    public String getMode() { return getValue("mode"); }

    public String getResult() { return getValue("result"); }

    public boolean isOnline() { return !"0".equals(getValue("online")); }

    public boolean isFullScreen() { return "1".equals(getValue("fullScreen")); }

    public String getReportData() { return params.toString(); }

    public String getExtras() { return getReportData(); }

    public String buildMessage(String event) { return event + getReportData(); }

    public String createEvent(String event) { return buildMessage(event); }

    // ---- state

    public int getState() { return state; }

    public int getStatus() { return status; }

    public boolean isHandled() { return handled; }

    public void setCallback(LoadCallback callback) { this.callback = callback; }

    public void setCloseCallback(AdCallback callback) { this.closeCallback = callback; }

    public void setContainer(Object container) {
        this.container = container;
        if (callback != null && container != null) callback.onSuccess(container);
    }

    public void setPriority(int priority) { this.priority = priority; }

    public void prepare() {
        state = 0;
        status = 0;
        rewarded = false;
    }

    public void resetState() { prepare(); }

    public void markPending() { handled = true; }

    public void refresh() { prepare(); }

    public void markClicked() { putValue("clicked", "1"); }

    public void markRejected() {
        state = -1;
        status = STATUS_CANCELLED;
    }

    /** The request is done with: the manager may drop it. */
    public void markCompleted() {
        state = -1;
        status = STATUS_EXPIRED;
    }

    public void setFailReason(String code, String msg) {
        failCode = code;
        failMessage = msg;
        if (callback != null) callback.onError(code, msg);
    }

    public void setError(String code, String msg) { setFailReason(code, msg); }

    public void setFailure(String code, String msg) { setFailReason(code, msg); }

    public void destroy() {
        state = -1;
        status = STATUS_CANCELLED;
        callback = null;
        closeCallback = null;
        container = null;
    }

    public void reset() { state = -1; }

    public void stop() { handled = false; }

    public void clear() { container = null; }

    // ---- events: loaded

    public void notifyLoaded() {
        if (status == STATUS_LOADED) {
            return;
        }
        if (state != -1) {
            state = READY;
        }
        status = STATUS_LOADED;
        AdManager2.getManager().notifyAdLoaded(this);
    }

    public void onLoaded() { notifyLoaded(); }

    public void onLoadFinished() { notifyLoaded(); }

    public void notifyReady() { notifyLoaded(); }

    public void onReady() { notifyLoaded(); }

    // ---- shown

    public void notifyShown() {
        if (state == SHOWN) {
            return;
        }
        state = SHOWN;
        AdManager2.getManager().onAdShown(this);
        AdManager2.getManager().onAdOpened(this);
    }

    public void onShown() { notifyShown(); }

    public void onAdShown() { notifyShown(); }

    public void onAdExposed() { notifyShown(); }

    public void onShowEnd() { notifyShown(); }

    // ---- clicked

    public void notifyClicked() {
        markClicked();
        AdManager2.getManager().viewClick(this);
    }

    public void onClicked() { notifyClicked(); }

    public void onAdClicked() { notifyClicked(); }

    // ---- closed

    public void notifyClosed() {
        if (status == STATUS_CLOSED) {
            return;
        }
        state = -1;
        status = STATUS_CLOSED;
        if (closeCallback != null) {
            closeCallback.onClose();
        }
        AdManager2.getManager().onAdStatusChanged(this);
    }

    public void onClosed() { notifyClosed(); }

    public void onAdClosed() { notifyClosed(); }

    public void notifyDismissed() { notifyClosed(); }

    public void onFinished() { notifyClosed(); }

    public void finish() { notifyClosed(); }

    // ---- rewarded

    public void notifyRewarded() {
        rewarded = true;
        status = STATUS_COMPLETED;
        AdManager2.getManager().onAdStatusChanged(this);
    }

    public void onRewarded() { notifyRewarded(); }

    // ---- failed: (event, reason, error code, error message)

    public void notifyFailure(String event, String reason, String code, String msg) {
        setFailReason(code, TextUtils.isEmpty(msg) ? reason : msg);
        LogUtils.logWarn(TAG, event + reason + code + msg);
        state = -1;
        AdManager2.getManager().notifyShowFailed(this, failureInfo());
    }

    public void notifyLoadFailure(String event, String reason, String code, String msg) {
        setFailReason(code, TextUtils.isEmpty(msg) ? reason : msg);
        LogUtils.logWarn(TAG, event + reason + code + msg);
        state = -1;
        AdManager2.getManager().notifyAdFailed(this, failureInfo());
    }

    /** The failure as the ad manager's listeners get it: the source and the message. */
    public NativeAdInfo failureInfo() {
        return new NativeAdInfo(null, getSourceId(), null, failMessage);
    }

    public void reportFailure(String a, String b, String c, String d) { notifyFailure(a, b, c, d); }

    public void reportLoadError(String a, String b, String c, String d) { notifyLoadFailure(a, b, c, d); }

    public void reportError(String a, String b, String c, String d) { notifyFailure(a, b, c, d); }

    public void report(String a, String b, String c, String d) { notifyFailure(a, b, c, d); }

    public void onAdFailed(String a, String b, String c, String d) { notifyFailure(a, b, c, d); }

    public void reportEvent(String a, String b, String c, String d) { notifyFailure(a, b, c, d); }

    public void onFail(String code, String msg) { notifyFailure("", msg, code, msg); }

    public void recordEvent(String event, String detail) {
        LogUtils.logInfo(TAG, event + detail + getReportData());
    }

    // ---- reports made without a live request: logged

    public static void report(String message, EventType type, String adId) {
        LogUtils.logInfo(TAG, message + type + adId);
    }

    public static void report(String message, Slot slot, String data) {
        LogUtils.logInfo(TAG, message + slot + data);
    }

    public static void sendRequest(String message, Action action, int requestId) {
        LogUtils.logInfo(TAG, message + action + requestId);
    }

    @Override
    public String toString() {
        return "AdRequest" + params;
    }
}
