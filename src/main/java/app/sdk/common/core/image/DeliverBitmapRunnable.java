/*
 * Hands a bitmap that DiskLoadTask decoded to that task's callback under the task's key.
 * DiskLoadTask posts it through UiHandler's handler, and any Throwable from the callback is only
 * printed.
 */
package app.sdk.common.core.image;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {
    public final DiskLoadTask diskLoadTask;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {
        this.diskLoadTask = diskLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            diskLoadTask.callback.onSuccess(diskLoadTask.key, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
