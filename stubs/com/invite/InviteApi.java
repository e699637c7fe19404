// Stand-in for the game server's invite system (the server is not rebuilt): each call answers through the
// listener as the server being unreachable.
package com.invite;

import android.util.Log;

public class InviteApi {
    public interface InviteListener {
        void onEvent(int num, String token, String msg);
    }

    private static InviteListener listener;

    public static void setListener(InviteListener l) {
        listener = l;
    }

    private static void answer(String call) {
        Log.i("InviteApi", call + ": server unreachable");
        InviteListener l = listener;
        if (l != null) {
            l.onEvent(-1, "", call + ": server unreachable");
        }
    }

    public static void adReport(int times) {
        answer("adReport");
    }

    public static void bindWX(String openId, String nickName, String headimg, String secondary) {
        answer("bindWX");
    }

    public static void getRankInfo() {
        answer("getRankInfo");
    }

    public static void login() {
        answer("login");
    }

    public static void passReport(int times) {
        answer("passReport");
    }

    public static void share() {
        answer("share");
    }

    public static void visit() {
        answer("visit");
    }

    public static void withDraw(int type, float gold) {
        answer("withDraw");
    }

    public static void queryDevoteList(int page, int pageSize) {
        answer("queryDevoteList");
    }

    public static void queryDrawList(int page, int pageSize) {
        answer("queryDrawList");
    }

    public static void queryInfo() {
        answer("queryInfo");
    }
}
