// Stand-in for Umeng's game analytics: it records each game event it is given in the log (tag "Umeng").
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "Umeng";

    public static void init(Context context) {
        Log.i(TAG, "game init");
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "playerLevel " + level);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay " + money + " coin " + coin + " source " + source);
    }

    public static void pay(double money, String item, int amount, double price, int source) {
        Log.i(TAG, "pay " + money + " item " + item + " x" + amount + " at " + price + " source " + source);
    }

    public static void buy(String item, int amount, double price) {
        Log.i(TAG, "buy " + item + " x" + amount + " at " + price);
    }

    public static void use(String item, int amount, double price) {
        Log.i(TAG, "use " + item + " x" + amount + " at " + price);
    }

    public static void bonus(double coin, int trigger) {
        Log.i(TAG, "bonus " + coin + " trigger " + trigger);
    }

    public static void bonus(String item, int amount, double price, int trigger) {
        Log.i(TAG, "bonus " + item + " x" + amount + " at " + price + " trigger " + trigger);
    }
}
