package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cache.callback.CacheListener;
import app.cache.entry.CacheMetadata;
import app.cache.entry.CacheRecord;
import app.common.util.AppContext;

/**
 * The order store: every order that ended (or that the server reported) is kept by its order id, with whether it
 * was shipped. A paid order is unshipped until the game consumes it.
 */
public class PushManager {
    private static final String PREFS = "pay_orders";
    private static final String SHIPPED = "shipped";
    private static final long CONSUME_DELAY_MS = 1000;
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private HashMap<String, String> load(String orderId) {
        String saved = orderId == null ? null : prefs().getString(orderId, null);
        if (saved == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(saved);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    private synchronized void store(String orderId, HashMap<String, String> map) {
        prefs().edit().putString(orderId, new JSONObject(map).toString()).commit();
    }

    /** Keeps the order (a new one, or a new state of one already kept). */
    public synchronized void save(ParamSet order) {
        HashMap<String, String> old = load(order.getDescription());
        HashMap<String, String> map = ParamSet.toMap(order);
        map.put(SHIPPED, old == null ? "false" : old.get(SHIPPED));
        store(order.getDescription(), map);
    }

    public ParamSet loadLegacy(String orderId) {
        HashMap<String, String> map = load(orderId);
        return map == null ? null : new ParamSet(map);
    }

    /** The paid orders that are not shipped yet. */
    public List<CacheMetadata> fetchRequestList() {
        List<CacheMetadata> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            HashMap<String, String> map = load(entry.getKey());
            if (map != null && "0".equals(map.get("status")) && !"true".equals(map.get(SHIPPED))) {
                list.add(toMetadata(map));
            }
        }
        return list;
    }

    private static CacheMetadata toMetadata(HashMap<String, String> map) {
        CacheMetadata metadata = new CacheMetadata();
        metadata.setTitle(map.get("orderId"));
        metadata.setSource(map.get("payId"));
        metadata.setEncoding(map.get("price"));
        metadata.setMimeType(map.get("payType"));
        metadata.setRegion(map.get("title"));
        metadata.setHash(map.get("extra"));
        metadata.setTag(map.get("status"));
        return metadata;
    }

    /**
     * Consumes an order: a paid order that was not shipped is marked shipped, and the record says so (cached true);
     * null for an order that is not kept.
     */
    public synchronized CacheRecord queryResult(String orderId) {
        HashMap<String, String> map = load(orderId);
        if (map == null) {
            return null;
        }
        boolean ships = "0".equals(map.get("status")) && !"true".equals(map.get(SHIPPED));
        if (ships) {
            map.put(SHIPPED, "true");
            store(orderId, map);
        }
        CacheRecord.Builder builder = new CacheRecord.Builder()
                .withKey(orderId)
                .withRevision(Integer.parseInt(map.get("status")))
                .withCached(ships)
                .withLabel(map.get("payId"));
        CacheRecord record = builder.build();
        record.setNote(map.get("extra"));
        return record;
    }

    /** Whether paid orders wait to be shipped. */
    public boolean isThresholdReached() {
        return !fetchRequestList().isEmpty();
    }

    /** Consumes the order a moment later (once its pay result is through) and reports what was consumed. */
    public void retryWithDelay(final String orderId, final CacheListener listener) {
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = load(orderId);
                CacheRecord record = queryResult(orderId);
                if (record != null && listener != null) {
                    listener.onRecord(record, toMetadata(map));
                }
            }
        }, CONSUME_DELAY_MS);
    }
}
