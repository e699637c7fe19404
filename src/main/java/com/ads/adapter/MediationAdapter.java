package com.ads.adapter;

import android.app.Activity;

import com.velverex.SettingsStore;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.core.AdListener;
import sdk.ads.platform.core.AdContainerManager;
import ad.core.AdRequest;
import ad.sdk.core.platform.AssetReader;
import ad.core.PageHandler;
import app.device.LogUtils;
import app.stats.util.StatsUtil;
import ad.splash.SyncManager;

public class MediationAdapter extends AssetReader {

    public static final String adapterName = StringDecoder.decode(new byte[]{}, 8);
    public final static String TAG = StringDecoder.decode(new byte[]{}, 61);

    public static boolean isAcBackOpen;

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 26);
    }

    public boolean isinitBH = false;

    @Override
    public boolean init(Activity act) {
        super.init(act);
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 221));
        return true;
    }

    @Override
    public void loadAdSource(PageHandler handler) {
        SyncManager.getInstance().loadAdSource(handler.getSources());
        if (SettingsStore.fetchValue(StringDecoder.decode(new byte[]{}, 246)).equals(StringDecoder.decode(new byte[]{}, 109))) {
            isAcBackOpen = true;
        } else
            isAcBackOpen = false;
        StatsUtil.logDailyStats();
    }

    @Override
    public void checkAD(AdRequest req) {

    }

    @Override
    public void loadAD(AdRequest req) {
        SyncManager.getInstance().loadAd(req);
    }

    @Override
    public void openAD(AdRequest req, AdListener listner) {
        SyncManager.getInstance().showAd(req, listner);
    }

    @Override
    public void clearTimeOutAd(AdRequest req) {
        SyncManager.getInstance().clearTimedOutAd(req);
    }

    @Override
    public void closeAD(AdRequest req) {
        SyncManager.getInstance().closeAd(req);
    }

    @Override
    public void onDestroy() {
        SyncManager.getInstance().onDestroy(AdContainerManager.getAdManager().getCurrentActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 6));
    }

    @Override
    public void openSplash(String reAd, String adPlat, String adScene, String adResult) {
        SyncManager.getInstance().openSplash(reAd, adPlat, adScene, adResult);
    }

    public void openSplash(AdRequest req, String apn) {
        SyncManager.getInstance().openSplash(req, apn);
    }
}
