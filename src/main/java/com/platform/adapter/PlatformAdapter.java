/*
 * Defines the contract a platform SDK adapter fills in. Abstract members cover initialization,
 * login, generic actions, payment support, SDK and game info, release and activity results. The
 * remaining lifecycle, payment and social hooks have empty bodies or return false or null, so a
 * subclass overrides only what it supports. Results reach the caller either through a
 * ResponseCallback argument or as an ApiResponse return value.
 */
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

    /**
     * The default body never invokes the callback, so a caller waiting on it gets no answer unless
     * a subclass overrides this; queryOrder below behaves the same way.
     */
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

    /**
     * By default the callback is neither stored nor called, whatever the callbackType.
     */
    public void notifyCallback(int callbackType, ResponseCallback responseCallback){}

    public void onActivityStart(Activity activity){}

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * The default does not run the runnable, so work passed here is dropped unless a subclass
     * executes it.
     */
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

    /**
     * Returns a boxed Boolean; the default is false, so adapters that do not override it report
     * logout as unsupported.
     */
    public Boolean isLogoutSupported(){
        return false;
    }

    public void onAppExit(){}

    public void onRestoreState(Activity activity, Bundle bundle){}

    // Social agent members that AgentManager calls; an agent overrides those it supports.
    public void onSaveInstanceState(Activity activity, Bundle bundle){}

    /**
     * Both login overloads ignore their arguments by default and never call back, unlike the
     * abstract loginWithParams, which every subclass must implement.
     */
    public void login(ResponseCallback responseCallback){}

    public void login(int loginType, ResponseCallback responseCallback){}

    public void logout(){}

    public void updateUserInfo(ResponseCallback responseCallback){}

    public void updateUserInfo(ResponseCallback responseCallback, int infoType){}

    public void openWxCustomer(String openKfId, String urlPath, ResponseCallback responseCallback){}

    public void launchMiniProgram(String originId, String urlPath){}

    /**
     * False by default, in line with getLoginResult and getUserInfo returning null, so code
     * reading those results from an adapter without social support must handle null.
     */
    public boolean isSupportSocialAgent(){
        return false;
    }

    public ApiResponse getLoginResult(){
        return null;
    }

    public ApiResponse getUserInfo(){
        return null;
    }

    public void invite(HashMap<String, String> inviteInfo, ResponseCallback responseCallback){}

    /**
     * Defaults to false while invite and share do nothing, so an adapter must override both the
     * check and the action to enable inviting.
     */
    public boolean inviteEnable(){
        return false;
    }

    public void share(HashMap<String, String> shareInfo, ResponseCallback responseCallback){}

    /**
     * Like the other social hooks, it does nothing unless overridden.
     */
    public void openApplication(){}

}
