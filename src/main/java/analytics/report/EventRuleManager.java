package analytics.report;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crashreport.RemoteConfig;
import app.device.LogUtils;

/**
 * The report server's event rules: which list (if any) an event belongs to. Events on a list are recorded here
 * instead of being stored for upload. The rules come with the server's configuration, as a JSON object of event
 * name to list type; list type 0 marks the events that are let through for every user.
 */
final class EventRuleManager {
    public static final String KEY_RULES = "report_event_rules";
    private static final EventRuleManager INSTANCE = new EventRuleManager();
    private final Map<String, Integer> listTypes = new HashMap<>();

    static EventRuleManager getInstance() {
        return INSTANCE;
    }

    /** Takes the rules from the latest server configuration. */
    synchronized void loadRules() {
        listTypes.clear();
        String rules = RemoteConfig.obtainInstance().getString(KEY_RULES, "");
        if (TextUtils.isEmpty(rules)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(rules);
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                listTypes.put(name, json.getInt(name));
            }
        } catch (Exception e) {
            LogUtils.logError("EventRuleManager", "bad rules: " + rules, e);
        }
    }

    synchronized boolean isLetThroughForAll(String event) {
        Integer type = listTypes.get(event);
        return type != null && type == 0;
    }

    /** The list the event is on, -1 for none. */
    synchronized int getListType(String event) {
        Integer type = listTypes.get(event);
        return type == null || type == 0 ? -1 : type;
    }

    void recordEvent(int listType, String event, Map<String, Object> params) {
        LogUtils.logInfo("EventRuleManager", "list " + listType + ": " + event + " " + params);
    }
}
