package lib.sdk.app.activity;

import java.io.File;

/** Device checks that SdkInitializer makes before it shows the notices. */
public class AppContext {
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    /** Whether the device is rooted: an su binary stands in one of the usual places. */
    public static boolean isRooted() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
