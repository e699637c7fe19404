// Stand-in for the game template's Unity bridge: toast shows an Android toast.
package com.yyxx.infa;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.common.util.AppContext;

/** Stand-in for the game template's Unity bridge: toast shows the text as an Android toast. */
public final class u2jgame {
    private u2jgame() {
    }

    public static void toast(String text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(AppContext.getAppContext(), text, Toast.LENGTH_SHORT).show());
    }
}
