/*
 * Holds one process-wide DiskCache, created lazily by double-checked locking on the volatile
 * instance field. getInstance returns null until init has run at least once.
 */
package app.cache;

import android.content.Context;

import app.common.util.FileUtils;
import app.strings.StringDecoder2;

public class DiskCache extends CacheLoader {
    public static volatile DiskCache instance;

    public DiskCache(final PathResolver pathResolver, final BaseDownloader baseDownloader) {
        super(pathResolver, baseDownloader);
    }

    public static DiskCache getInstance() {
        return instance;
    }

    public static void init(final Context context) {
        if (DiskCache.instance == null) {
            synchronized (DiskCache.class) {
                if (DiskCache.instance == null) {
                    // 100 MB size limit
                    final DiskStore open = DiskStore.open(FileUtils.getInternalSubDirPath(context, StringDecoder2.decode(new byte[] {}, 77)), 104857600L);
                    DiskCache.instance = new DiskCache(open, new ResourceDownloader(context));
                }
            }
        }
    }
}
