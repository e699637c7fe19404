/*
 * Mutable holder for one stored event, filled through setters by EventBundle and read back by the
 * upload path. The type field carries the record's store id, which UploadTask passes to the
 * store's delete and mark calls.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 事件数据模型
 * 封装单个事件的完整信息
 */
public class EventRecord {

    public static final int STATE_PENDING = 0;

    public static final int STATE_UPLOADING = 1;

    public static final int STATE_DONE = 2;

    private static final String TAG = null;

    private String eventName;

    /**
     * 记录 ID
     */
    private int type;

    /**
     * String fields default to empty rather than null, except eventName, which stays null until it
     * is set.
     */
    private String content = "";

    /**
     * 业务 ID
     */
    private String appId = "";

    /**
     * 事件渠道
     */
    private String channel = "";

    /**
     * 事件发生时间戳
     */
    private long timestamp;

    /**
     * 重试次数
     */
    private int retryCount = 0;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * A record is valid only when eventName, appId and channel are all non-empty. Content, type
     * and timestamp are not checked, and any exception yields false.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channel)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 164) + e.getMessage());
        }
        return false;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * No bounds are enforced here; the value is stored as given.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
