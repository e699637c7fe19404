package app.analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import app.config.AdConfig;
import app.core.singleton.SingletonFactory;
import app.device.KvStore;
import app.device.LogUtils;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class ProviderManager extends SingletonFactory {

	/* Variables */
    public final HashMap<Integer, UsageTracker> providers;

    public ProviderManager() {
        providers = new HashMap<>();
        // Allocated but not kept
        new HashMap<>();
        new HashMap<>();
    }

    public static ProviderManager getManager() {
        return (ProviderManager) getInstance(ProviderManager.class);
    }

    public void event(String category, HashMap<String, String> eventMap) {
        AnalyticsManager.getInstance().trackEvent(category, eventMap);
    }

    public void notifyCreated(){
        if(providers.size()>0) {
            for (UsageTracker usageTracker : providers.values()) {
                usageTracker.onStopped();
            }
        }
    }

    public void notifyResumed(){
        if(providers.size()>0) {
            for (UsageTracker usageTracker : providers.values()) {
                usageTracker.startTimer();
            }
        }
    }

    public void notifyPaused() {
        if(providers.size()>0) {
            for (UsageTracker usageTracker : providers.values()) {
                usageTracker.updateUsage();
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        if(activity != null && TextUtils.equals(activity.getLocalClassName(), AdConfig.getInstance().getSubTitleText()) && providers.size()>0) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 196));
            for (UsageTracker usageTracker : providers.values()) {
                usageTracker.onStarted();
            }
        }
    }

    public void saveActiveFlag(int activeFlag) {
        KvStore.putInt(StringDecoder2.decode(new byte[]{}, 45), activeFlag);
    }

    public void init() {
        AnalyticsManager.getInstance();
        providers.put(0, new UsageTracker());
    }
}
