package ads.sdk.internal.core.module.util.shell;

import android.content.pm.PackageInfo;

import java.io.File;

import app.common.util.AppContext;
import app.common.util.Logger2;

/** Runs a shell command; checks downloaded files. */
public final class ShellUtils {
    /** Runs the command and waits for it; its exit code, or -1 when it could not run. */
    public static int exec(String command) {
        try {
            return Runtime.getRuntime().exec(command).waitFor();
        } catch (Exception e) {
            Logger2.w(ShellUtils.class.getSimpleName(), command, e);
            return -1;
        }
    }

    /** True when the path is a readable Android package. */
    public static boolean isApk(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        PackageInfo info = AppContext.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }
}
