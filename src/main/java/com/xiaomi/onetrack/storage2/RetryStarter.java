/*
 * Runs when the network changes: it starts this handler's report task, then queues an upload for
 * each batch type if the device is online. Batch types 0, 1 and 2 are each sent after their
 * configured interval. A type that already has a message queued keeps it, so repeated network
 * events do not pile up uploads.
 */
package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.config.ConfigManager2;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class RetryStarter implements Runnable {
    public final NetworkChangeReceiver owner;

    public RetryStarter(NetworkChangeReceiver networkChangeReceiver) {
        this.owner = networkChangeReceiver;
    }

    @Override
    public void run() {
        // Runs before the connectivity check, so the report task starts even when offline.
        this.owner.handler.startAsync();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            byte[] bArr = {-21, -101, -9, -104, -7, -99, -55, -96, -51, -88, -38};
            Logger2.log(StringDecoder2.decode(bArr, 190), ByteDecoderOne.decode(new byte[]{}, 127) + isNetworkConnected);
            if (isNetworkConnected) {
                int[] iArr = {0, 1, 2};
                for (int i = 0; i < 3; i++) {
                    int i2 = iArr[i];
                    int interval = ConfigManager2.getInterval(i2);
                    // This check skips the retry gate in scheduleMessage, so types can be queued
                    // while a retry is pending.
                    if (!this.owner.handler.hasMessages(i2)) {
                        this.owner.handler.sendEmptyMessageDelayed(i2, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the check or the scheduling is logged and swallowed.
            Logger2.log(StringDecoder2.decode(new byte[]{}, 118), ByteDecoderOne.decode(new byte[]{}, 100) + e);
        }
    }
}
