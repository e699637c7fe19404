package com.video;

/** Whether video ads are on; their open count has no limit (-1) while they are, and is 0 when they are off. */
public final class VideoConfig {
    private static boolean videoEnabled;

    private VideoConfig() {
    }

    public static void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public static int getVideoLimit() {
        return videoEnabled ? -1 : 0;
    }
}
