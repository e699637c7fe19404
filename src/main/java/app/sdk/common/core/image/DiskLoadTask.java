/*
 * Decodes the file that an ImageCache's filePaths records for a key and passes the bitmap to a
 * callback. ImageCache.loadFromDiskCache creates the task and runs it on ThreadUtils.cachedPool. A
 * decoded bitmap is delivered by posting a DeliverBitmapRunnable through UiHandler's handler. A
 * missing file, or a Throwable while decoding, calls callback.onError directly inside doWork
 * without posting anything.
 */
package app.sdk.common.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.task.Task;
import app.device.LogUtils;
import app.device.UiHandler;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class DiskLoadTask extends Task {
    public final ImageCache.LoadCallback callback;
    public final String key;
    public final ImageCache cache;

    public DiskLoadTask(ImageCache cache, String key, ImageCache.LoadCallback callback) {
        this.cache = cache;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void doWork() {
        if (new File(ImageCache.getPathCache(cache).get(key)).exists()) {
            try {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 30) + ImageCache.getPathCache(cache).get(key));
                Bitmap bitmap = BitmapFactory.decodeFile(ImageCache.getPathCache(cache).get(key));
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 124), new StringBuilder().append(StringDecoder2.decode(new byte[]{}, 11)).append(bitmap == null).toString());
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 113) + bitmap.getByteCount() + StringDecoder2.decode(new byte[]{}, 188) + ImageCache.formatSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Only the success path is posted, so a callback may get onError and onSuccess
                    // on different threads. The decoded bitmap goes to the callback as is.
                    UiHandler.getHandler().post(new DeliverBitmapRunnable(this, bitmap));
                }
            } catch (Throwable e) {
                callback.onError(key, StringDecoder2.decode(new byte[]{}, 88));
                e.printStackTrace();
            }

        } else {
            callback.onError(key, StringDecoder.decode(new byte[]{}, 4)); // 文件不存在
        }
    }
}
