package com.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.service.ApiResponse;
import app.service.ResponseCallback;

import java.util.HashMap;

public abstract class PlatformAdapter {

    public abstract void initialize(ResponseCallback responseCallback);

    public abstract int getPlatformId();

    public void sendPayment(String sessionId, String productId, ResponseCallback responseCallback){}

    public void queryOrder(HashMap<String, String> orderParams, ResponseCallback responseCallback){}

    public abstract void setCallback(ResponseCallback responseCallback);

    public abstract boolean isLoggedIn();

    public abstract void loginWithParams(HashMap<String, String> loginParams, ResponseCallback responseCallback);

    public abstract void requestAction(int action, String[] actionArgs, String keyValueString, String productId, ResponseCallback responseCallback);

    public abstract boolean isSupportPay();

    public abstract ApiResponse getSdkInfo();

    public abstract ApiResponse getGameInfo();

    public abstract void release();

    public void setExtraInfo(HashMap<String, String> extraInfo){}

    public abstract void chargeOrder(ResponseCallback responseCallback, int orderId);

    public void notifyCallback(int callbackType, ResponseCallback responseCallback){}

    public void onActivityStart(Activity activity){}

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public void React(Context context, Runnable runnable){}

    public abstract boolean isActive();

    public void onActivityCreate(Activity activity){}

    public void onNewIntent(Activity activity, Intent intent){}

    public void onActivityResume(Activity activity){}

    public void onActivityStop(Activity activity){}

    public void onActivityDestroy(Activity activity){}

    public void onConfigChanged(Activity activity, Configuration configuration){}

    public void onEvent(String event, String extra){}

    public void onActivityPause(Activity activity){}

    public void onActivityRestart(Activity activity){}

    public Boolean isLogoutSupported(){
        return false;
    }

    public void onAppExit(){}

    public void onRestoreState(Activity activity, Bundle bundle){}

}
