package com.xiaomi.onetrack.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.UUID;

/** The library's view of the app: its context (the app's {@link app.common.util.AppContext}) and identity. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return app.common.util.AppContext.getAppContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** The app is known to the config servers by its package. */
    public static String getPackageId() {
        return getPackageName();
    }

    public static String getAppId() {
        return getPackageName();
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
