// Stand-in for the game server's cash-out wallet (the server is not rebuilt): each call answers through the
// listener as the server being unreachable.
package com.netcash;

import android.util.Log;

import com.result.ResultApi;

public class NetCashApi {
    private static ResultApi.Listener listener;

    public static void setListener(ResultApi.Listener l) {
        listener = l;
    }

    private static void answer(String call) {
        Log.i("NetCashApi", call + ": server unreachable");
        ResultApi.Listener l = listener;
        if (l != null) {
            l.onEvent(-1, "", call + ": server unreachable");
        }
    }

    public static void awardCoins(int coins) {
        answer("awardCoins");
    }

    public static void bindAL(String account) {
        answer("bindAL");
    }

    public static void bindWX(String openId, String nickName, String headimg, String secondary) {
        answer("bindWX");
    }

    public static void customWithDraw(String account, float gold) {
        answer("customWithDraw");
    }

    public static void enterWallet() {
        answer("enterWallet");
    }

    public static void getCoins() {
        answer("getCoins");
    }

    public static void getNewWithDraw(String account, String name, float gold) {
        answer("getNewWithDraw");
    }

    public static void getPiggly() {
        answer("getPiggly");
    }

    public static void getPigglyInfo() {
        answer("getPigglyInfo");
    }

    public static void getRecordRequire(String recordId) {
        answer("getRecordRequire");
    }

    public static void getRequireWithDraw(String account, String name, float gold) {
        answer("getRequireWithDraw");
    }

    public static void getUserInfo(String openId, String accessToken) {
        answer("getUserInfo");
    }

    public static void getWithDrawConfig() {
        answer("getWithDrawConfig");
    }

    public static void limitWithdraw(String account, int type, float gold) {
        answer("limitWithdraw");
    }

    public static void login() {
        answer("login");
    }

    public static void quickAward(int type, String typeName, int value) {
        answer("quickAward");
    }

    public static void wxLogin(String openId, String nickName, String headimg, String secondary) {
        answer("wxLogin");
    }

    public static void withDrawCoins(String account, int type, float gold) {
        answer("withDrawCoins");
    }

    public static void withdraw(String account, int type, float gold) {
        answer("withdraw");
    }
}
