// Stand-in for the game template's main activity: showVideoMark (the mark shown before a reward video) is logged.
package com.yyxx.buin.activity;

import android.util.Log;

public final class MyMainActivity {
    private MyMainActivity() {
    }

    public static void showVideoMark() {
        Log.i("MyMainActivity", "showVideoMark");
    }
}
