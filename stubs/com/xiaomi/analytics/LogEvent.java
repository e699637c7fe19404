// Stand-in for the analytics SDK's event kinds: which device id an event is sent with.
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT, TYPE_GUID
    }
}
