package com.xiaomi.onetrack.util;

/** The user's privacy consent state that the library's caller hands in with an event. */
public class PrivacyState {
    private final String state;

    public PrivacyState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
