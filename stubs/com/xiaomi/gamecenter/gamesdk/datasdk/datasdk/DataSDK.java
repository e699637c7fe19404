// Stand-in for the data SDK's entry point: holds the application that the SDK was started with.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

public class DataSDK {
    public static Application application;
}
