/*
 * Handles a broadcast whose work runs inside a Runnable handed to UiHandler.post2, not directly in
 * onReceive. The Runnable reads a URL and an integer type from the intent and asks
 * NotificationHelper for the file it holds for that URL. It acts only when such a file exists and
 * the action matches the expected one. It then opens the file if asked, and clears both the
 * notification and the CacheManager entry for that URL.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.FileOpener;
import app.device.UiHandler;
import app.download.worker.CacheManager;
import app.notification.NotificationHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class FileActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 87));
                int type = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 42), -1);
                File f = NotificationHelper.getInstance(context).getFile(url);
                if (f != null && action.equals(StringDecoder.decode(new byte[]{}, 4))) {
                    int notificationId = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 59), 0);
                    // Only type 1 opens the file; any other value, including the default -1 when
                    // the extra is absent, just clears.
                    if (type == 1) {
                        FileOpener.openFile(context, f);
                    }

                    // Clearing runs whether or not the file was opened; a missing id extra falls
                    // back to notification id 0.
                    NotificationHelper.getInstance(context).cancelById(notificationId);
                    CacheManager.getInstance(context).cancel(url);
                }

            }
        });
    }
}
