// Stand-in for Umeng's analytics agent: it records each event and page it is given in the log (tag "Umeng").
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "Umeng";

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "pageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, "event " + eventId + " " + params + " value " + value);
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        Log.i(TAG, "firstLaunchEvents " + eventIds);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "pageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "pageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "killProcess");
    }

    public static void onProfileSignIn(String id) {
        Log.i(TAG, "signIn " + id);
    }

    public static void onProfileSignIn(String provider, String id) {
        Log.i(TAG, "signIn " + provider + " " + id);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "signOff");
    }
}
