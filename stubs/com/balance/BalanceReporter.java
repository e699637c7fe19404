// Stand-in for the game server's balance and cash reports (the server is not rebuilt): reports are logged, and
// the cash config request answers through the listener as the server being unreachable.
package com.balance;

import android.util.Log;

public class BalanceReporter {
    private static final String TAG = "BalanceReporter";
    private static Listener listener;
    private static int domainType;

    public interface Listener {
        void onBalance(String msg, int curDay, int signState);
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void setDomainType(int type) {
        domainType = type;
    }

    public static void report() {
        Log.i(TAG, "cash config (domain " + domainType + "): server unreachable");
        Listener l = listener;
        if (l != null) {
            l.onBalance("server unreachable", 0, -1);
        }
    }

    public static void reportBalance(int coinBalance, int diamondBalance) {
        Log.i(TAG, "balance coins=" + coinBalance + " diamonds=" + diamondBalance);
    }

    public static void reportCashMoney(int amount, String currencyType, String id, float currencyAmount, int reason) {
        Log.i(TAG, "cash " + amount + " " + currencyType + " " + id + " " + currencyAmount + " " + reason);
    }
}
