package com.xiaomi.onetrack.api;

/** An event that another app hands to the library to be sent under its own app id and channel. */
public class EventRequest {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String simOperator;
    private final String simRegion;
    private final long timestamp;

    public EventRequest(String eventName, String appId, String channel, String simOperator, String simRegion,
            long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.simOperator = simOperator;
        this.simRegion = simRegion;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getSimRegion() {
        return simRegion;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
