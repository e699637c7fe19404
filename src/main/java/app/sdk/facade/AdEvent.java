package app.sdk.facade;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An ad's event for Unity, posted on the EventBus: eventType 0 is a click, 3 a result (result 0 = success).
 * Built from an ad request's fields, or from a map keyed by the field names.
 */
public class AdEvent {
    private final Map<String, Object> values = new HashMap<>();

    public AdEvent(Object adId, Object price, Object priceModel, Object provider, Object format, Object adName,
                   int statusCode, int eventType, Object openType, Object result, boolean online) {
        values.put("adId", adId);
        values.put("price", price);
        values.put("priceModel", priceModel);
        values.put("provider", provider);
        values.put("format", format);
        values.put("adName", adName);
        values.put("statusCode", statusCode);
        values.put("eventType", eventType);
        values.put("openType", openType);
        values.put("result", result);
        values.put("online", online ? 0 : 1);
    }

    public AdEvent(Map<String, Object> args) {
        values.putAll(args);
    }

    private String text(String key) {
        Object v = values.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private int number(String key, int deft) {
        Object v = values.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return deft;
        }
    }

    public void setSid(String sid) {
        values.put("sid", sid);
    }

    public String getAdName() {
        return text("adName");
    }

    public String getOpenType() {
        return text("openType");
    }

    public int getResult() {
        return number("result", -1);
    }

    public int getEventType() {
        return number("eventType", -1);
    }

    public int getStatusCode() {
        return number("statusCode", -1);
    }

    public String getPlatform() {
        return text("provider");
    }

    public String getAgentId() {
        return text("format");
    }

    public String getAdId() {
        return text("adId");
    }

    public String getSid() {
        return text("sid");
    }

    public String getEcpm() {
        return text("price");
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
