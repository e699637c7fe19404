package com.xiaomi.onetrack;

/** The library's public types that event building names. */
public final class OneTrack {
    private OneTrack() {
    }

    /** Lets the library's caller mark the events that carry the advertising id abroad. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    /** Whether the library tracks an app or a plug-in inside one. */
    public enum Mode {
        APP("app"),
        PLUGIN("plugin");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
