package com.xiaomi.onetrack.api;

/** Receives the entries of the library's log file, one (tag, message) pair each, when the log is uploaded. */
public interface EventCallback {
  void onEvent(String tag, String message);
}
