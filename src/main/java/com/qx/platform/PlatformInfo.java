package com.qx.platform;

/** The pay channel that is ready: its pay type (channel id) and name. */
public class PlatformInfo {
    private final int channelId;
    private final String channelName;

    public PlatformInfo(int channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    public String toString() {
        return "PlatformInfo{" + channelId + ", " + channelName + "}";
    }
}
