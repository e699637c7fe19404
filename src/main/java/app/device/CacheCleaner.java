/*
 * Deletes app data on the device: the internal cache, the external cache, the files directory, and
 * two directories whose paths are built from decoded strings around the package name. Every
 * clearing method passes its directory to deleteRecursive, which walks it depth-first, deletes and
 * logs each file, then removes the emptied directory. clearAll runs the fixed steps in order
 * before deleting any extra paths it is given.
 */
package app.device;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CacheCleaner {

        /**
         * The path is a decoded prefix, the package name and a decoded suffix joined directly,
         * with no separator added between them.
         */
        public static void clearDatabases(Context context) {
            String path = (StringDecoder2.decode(new byte[]{}, 184) + (context.getPackageName()) + StringDecoder2.decode(new byte[]{}, 60));
            File database = new File(path);
            deleteRecursive(database);
        }

        public static void clearSharedPrefs(Context context) {
            String path = (StringDecoder2.decode(new byte[]{}, 115) + (context.getPackageName()) + StringDecoder2.decode(new byte[]{}, 158));
            File database = new File(path);
            deleteRecursive(database);
        }

        /**
         * Only an existing directory is processed; a null, missing or plain-file argument is left
         * untouched, so deletePath cannot remove a single file.
         */
        public static void deleteRecursive(File fileOrDirectory) {
            if(fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                // listFiles() returns null when the directory cannot be read
                int count = children != null ? children.length : 0;

                for(int i = 0; i < count; ++i) {
                    File child = children[i];
                    String message = (StringDecoder.decode(new byte[]{}, 205) + child.getPath());
                    Log.i(StringDecoder2.decode(new byte[]{}, 155), message);
                    try {

                        // Subdirectories are handled first so that they are already empty when
                        // their own final delete call runs.
                        if(child.isDirectory()){
                            deleteRecursive(child);
                        }
                        else {
                            boolean delete = child.delete();
                            String result = (StringDecoder2.decode(new byte[]{}, 197) + delete);
                            Log.i(StringDecoder2.decode(new byte[]{}, 198), result);
                        }
                    }
                    catch (Exception ex) {
                        // A failure on one child is logged, and the loop continues with the next
                        // sibling.
                        String error = (StringDecoder.decode(new byte[]{}, 2) + ex.toString());
                        Log.i(StringDecoder.decode(new byte[]{}, 36), error);
                    }
                }
                // A directory is deleted only when it is empty, so if any child remained, this
                // call returns false and the directory stays.
                fileOrDirectory.delete();
            }
        }

        public static void clearInternalCache(Context context) {
            deleteRecursive(context.getCacheDir());
        }

        public static void clearFilesDir(Context context) {
            deleteRecursive(context.getFilesDir());
        }

        public static void clearExternalCache(Context context) {
            String externalStorageState = Environment.getExternalStorageState();
            // The external cache is cleared only when the storage state equals the decoded string.
            if (externalStorageState.equals(StringDecoder2.decode(new byte[]{}, 90)))
                deleteRecursive(context.getExternalCacheDir());
        }

        public static void deletePath (String path) {
            deleteRecursive(new File(path));
        }

        public static void clearAll(Context context, String ... paths){
            clearInternalCache(context);
            clearExternalCache(context);
            clearDatabases(context);
            clearSharedPrefs(context);
            clearFilesDir(context);
            // When no extra paths are passed, the varargs array is empty and this loop does
            // nothing.
            for (String path : paths){
                deletePath(path);
            }
        }

}
