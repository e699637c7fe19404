/*
 * Builds directory paths under the app's external and internal files directories, creating each
 * directory when it is missing, and checks whether a path names a regular file.
 */
package app.common.util;

import android.content.Context;

import app.strings.ByteDecoder;

import java.io.File;

public final class FileUtils {

    /** Whether the path names an existing file. */
    public static boolean isFileExists(String path) {
        // Directories give false, because isFile is true only for regular files.
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static String getExternalFilesDirPath(Context context) {
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), ByteDecoder.decode(new byte[]{}, 79));
        if (!file.exists()) {
            // The result of mkdirs is ignored, so the path is returned even if the directory could
            // not be created.
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }


    public static String getInternalSubDirPath(Context context, String subDire) {
        File file = new File(context.getFilesDir(), subDire);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }
}
