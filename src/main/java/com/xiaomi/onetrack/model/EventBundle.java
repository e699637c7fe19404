/*
 * Builds one event bundle from a JSON content string, then turns a string array inside its nested
 * extra object into EventRecord entries. Each entry copies the bundle's app id, category, current
 * time and event name. The constructor fills the base fields first because parseRecords reads them
 * back through the getters. The array is then removed from the nested object, which is the same
 * object kept as payload, so the stored payload no longer carries the list. A failure in the
 * constructor is logged and leaves later fields unset and records null.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBundle extends EventPayload {
    private static final String TAG = null;

    private List<EventRecord> records = null;

    public EventBundle(String appId, String event, String category, String content) {
        try {
            this.setAppId(appId);
            this.setCategory(category);
            this.setEventName(event);
            // The duration field receives the wall-clock time in milliseconds, and parseRecords
            // copies it into each record's timestamp.
            this.setDuration(System.currentTimeMillis());
            JSONObject jsonObject = new JSONObject(content);
            JSONObject extra = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 143));
            this.setPayload(jsonObject);
            // The event flag comes from per-app, per-category configuration and falls back to 0
            // when no value is configured.
            this.setEventFlag(ConfigManager.getInstance().getIntOr(appId, category, StringDecoder2.decode(new byte[]{}, 70), 0));
            // Parsing must come before removal, because removeRecordsKey deletes the same array
            // that parseRecords reads.
            parseRecords(extra);
            removeRecordsKey(extra);
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 144) + e.toString());
        }
    }

    private void removeRecordsKey(JSONObject extra) {
        if (extra == null) {
            return;
        }
        if (extra.has(EventKeys.EXTRA)) {
            extra.remove(EventKeys.EXTRA);
        }
    }

    /**
     * 获取事件列表数据
     *
     * @return 事件列表
     */
    public List<EventRecord> getRecords() {
        // Returns the live list, or null when no non-empty array was parsed.
        return records;
    }

    /**
     * 解析事件列表
     *
     * @param extra 含事件列表的 JSON
     */
    public void parseRecords(JSONObject extra) {
        if (extra == null) {
            return;
        }
        try {
            JSONArray eventsArray = extra.optJSONArray(EventKeys.EXTRA);
            // An absent or empty array leaves records unchanged, so after construction it stays
            // null.
            if (eventsArray != null && eventsArray.length() > 0) {
                List<EventRecord> recordList = new ArrayList<>();
                for (int i = 0; i < eventsArray.length(); i++) {
                    String eventName = eventsArray.optString(i);
                    if (!TextUtils.isEmpty(eventName)) {
                        // Names that contain the first marker but not the second get one of two
                        // suffixes followed by a random UUID, so each such name is unique on every
                        // parse.
                        if (eventName.contains(StringDecoder.decode(new byte[]{}, 11))
                                && !eventName.contains(StringDecoder2.decode(new byte[]{}, 57))) {
                            if (eventName.contains(StringDecoder.decode(new byte[]{}, 247))) {
                                eventName += StringDecoder2.decode(new byte[]{}, 153) + UUID.randomUUID().toString();
                            } else {
                                eventName += StringDecoder2.decode(new byte[]{}, 240) + UUID.randomUUID().toString();
                            }
                        }
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setAppId(this.getAppId());
                        // The category goes into content and the bundle's event name into channel,
                        // not into the fields with the same names.
                        eventRecord.setContent(this.getCategory());
                        eventRecord.setTimestamp(this.getDuration());
                        eventRecord.setChannel(this.getEventName());
                        eventRecord.setEventName(eventName);
                        recordList.add(eventRecord);
                    }
                }
                this.records = recordList;
            }
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 166) + e.getMessage());
        }
    }
}
