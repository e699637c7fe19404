/*
 * Decides whether logs may be uploaded and how long to wait between task runs. canUpload needs two
 * non-empty tokens from the config singleton and a feature flag that is not disabled for TAG. A
 * store-empty flag is shared state, read and written under the class lock. isSupported only
 * reports network connectivity. getInterval reads a delay from the remote interval list by how
 * many runs have passed since completion, falling back to one minute.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.ConfigManager;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.util.FeatureFlags;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class ConfigManager2 {
    private static String TAG = ByteDecoderOne.decode(new byte[]{}, 56);

    private static volatile boolean storeEmpty = false;

    private static volatile boolean initialized = true;

    /**
     * 是否可以上传日志
     * @return true==可以上传;false==不可以上传
     */
    public static boolean canUpload() {
        // Stays false if anything below throws, so a failure to read tokens or flags blocks upload
        // instead of allowing it.
        boolean uploadEnable = false;
        try {
            String[] token = ConfigManager.getInstance().getTokens();
            // Both the first and second token must be non-empty; a null or shorter token array
            // throws and is caught below.
            boolean tokenAvailable = !TextUtils.isEmpty(token[0]) && !TextUtils.isEmpty(token[1]);
            boolean unsupported = FeatureFlags.isDisabled(TAG);
            uploadEnable = tokenAvailable && !unsupported;
        } catch (Exception e) {
            Logger2.logException(TAG, ByteDecoderOne.decode(new byte[]{}, 73), e);
        }

        return uploadEnable;
    }

    public static synchronized boolean isStoreEmpty() {
        return storeEmpty;
    }

    public static synchronized void setStoreEmpty(boolean empty) {
        storeEmpty = empty;
    }

    public static boolean isSupported() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * 获取当前任务触发间隔
     */
    public static int getInterval(int countSinceCompletion) {
        // In debug mode the interval is zero, so the task is due at once.
        if (Logger2.debugMode) {
            Logger2.log(TAG, ByteDecoderOne.decode(new byte[]{}, 141));
            return 0;
        }

        // The lookup is shifted by one, so a count of 0 reads the entry at index 1 and a count of
        // 1 reads index 2.
        int index = countSinceCompletion + 1;
        int interval = 60 * 1000;
        try {
            // Any exception from the lookup, for example an index out of range, leaves the 60000
            // ms default.
            interval = RemoteConfig.getIntervals().get(index);
        } catch (Exception e) {
            // keep the default interval
        }

        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 21) + interval);
        return interval;
    }
}
