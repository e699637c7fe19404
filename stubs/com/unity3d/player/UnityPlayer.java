// Stand-in for the Unity engine's player (the engine is not rebuilt): a plain view for the activity's content,
// and UnitySendMessage, which logs each message the app sends the game (tag "Unity").
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
