package ad.manager;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Starts the app downloads of download ads. */
public class AdInstanceManager {
    private static final AdInstanceManager INSTANCE = new AdInstanceManager();

    public static AdInstanceManager getInstance() {
        return INSTANCE;
    }

    /** Starts downloading the ad's app (its action URL); null when the ad names none. */
    public DownloadTask createTask(Context context, BaseAdInfo info, InstallListener listener) {
        if (info == null || info.getActionUrl() == null || info.getActionUrl().isEmpty()) {
            return null;
        }
        DownloadTask task = new DownloadTask(context, info.getActionUrl(), listener);
        task.start();
        return task;
    }
}
