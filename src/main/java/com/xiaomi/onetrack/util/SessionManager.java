package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The id of this run of the app, made once per process and put into each event. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
