// Stand-in for the game's JNI bridge, whose native library is not in the sources: it keeps what callers give it
// and answers from that, and answers empty/false/0 where nothing was given. Its server calls (PVP, cross-promotion)
// answer as the server being unreachable.
package com.nativebridge;

import android.util.Log;

import com.alvanex.LogBridge;

import java.util.HashSet;
import java.util.Set;

import app.sdk.facade.OrderRequest;

public class NativeBridge {
    private static final String TAG = "NativeBridge";
    private static final Set<String> autoPositions = new HashSet<>();
    private static String gameName = "";
    private static int logFlag;
    private static boolean debug;
    private static NativeListener listener;
    private static LogBridge.LogSink pvpSink;

    public interface NativeListener {
        void onLoaded();

        void onEvent(int id);
    }

    public interface StatusListener {
        void onResponse(String codes, int status);
    }

    public interface MessageListener {
        void onMessage(int num, String json, String tips);
    }

    public interface ResponseListener {
        void onResponse(String url);
    }

    public interface ReportListener {
        void onReport(String eventId, int num, String desc);
    }

    public static void initialize() {
    }

    public static void setListener(NativeListener l) {
        listener = l;
    }

    public static boolean shouldSkipAd(String adName) {
        return false;
    }

    public static boolean isAdShowing(String position) {
        return false;
    }

    public static boolean shouldCloseFirst(String position) {
        return false;
    }

    public static String getAdType(String position) {
        return "";
    }

    public static String lookupAdId(String position, int x, int y, int width, int height, int type) {
        return "";
    }

    public static String lookupPosition(String position, String key) {
        return "";
    }

    public static void openAutoPos(String position) {
        autoPositions.add(position);
    }

    public static void closeAutoPos(String position) {
        autoPositions.remove(position);
    }

    public static String getConfigString() {
        return "";
    }

    public static String getCachedValue() {
        return "";
    }

    public static void enableDebug() {
        debug = true;
    }

    public static void setGameName(String name) {
        gameName = name;
    }

    public static void setLogFlag(int flag) {
        logFlag = flag;
    }

    public static void requestXyxConfig(String params, OrderRequest.Callback callback) {
        Log.i(TAG, "xyx config: server unreachable");
        if (callback != null) {
            callback.onResult("", -1);
        }
    }

    public static void reportXyxClickExposure(boolean clicked, String point) {
        Log.i(TAG, "xyx " + (clicked ? "click " : "exposure ") + point);
    }

    public static void setLogSink(LogBridge.LogSink sink) {
        pvpSink = sink;
    }

    private static void pvp(String call) {
        Log.i(TAG, "pvp " + call + ": server unreachable");
        LogBridge.LogSink sink = pvpSink;
        if (sink != null) {
            sink.onMessage(-1, "", call + ": server unreachable");
        }
    }

    public static void reportAd(int channel) {
        pvp("reportAd");
    }

    public static void bindWechat(String openId, String nickName, String headImg) {
        pvp("bindWechat");
    }

    public static void reportTicket(int amount, int actionType) {
        pvp("reportTicket");
    }

    public static void gameStart(String params) {
        pvp("gameStart");
    }

    public static void login(String openId, String nickName, String token) {
        pvp("login");
    }

    public static void receiveAward(String params) {
        pvp("receiveAward");
    }

    public static void withdraw(String params) {
        pvp("withdraw");
    }

    public static void withdrawList(int channel, int page) {
        pvp("withdrawList");
    }
}
