package com.brareto;

import android.content.Context;

import com.deviceinfo.DeviceInfo;

import app.core2.AdSdkManager;
import app.device.AssetLoader;

public class AppUtils2 {

    public static void init(String channel) {
        System.loadLibrary(channel);
        AdSdkManager.sharedInstance().markLoaded();
    }

    public static Context getContext() {
        return AdSdkManager.sharedInstance().getContext();
    }

    public static String getData(String name) {
        return AssetLoader.readContent(AdSdkManager.sharedInstance().getContext(), name);
    }

    public static String getPid() {
        return DeviceInfo.getAndroidIdValue();
    }
}
