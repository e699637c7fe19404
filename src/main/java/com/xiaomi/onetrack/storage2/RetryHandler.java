/*
 * Uploads stored events in batches on the looper passed in, with message codes 0, 1 and 2 standing
 * for batch types and code 1000 for a retry. A normal message calls UploadManager.uploadBatch for
 * its code. On failure it queues one retry, which repeats batch 2 with a doubling back-off until
 * an upload succeeds. The constructor registers a NetworkChangeReceiver that runs on this handler.
 * While a retry is queued, scheduleMessage schedules no normal uploads.
 */
package com.xiaomi.onetrack.storage2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final int LONG_DELAY = 1200000;

    private static final String logTag = null;
    private static final int MEDIUM_DELAY = 15000;
    private static final int SHORT_DELAY = 5000;
    private final int initialDelay;
    private final int maxDelay;
    private final int minDelay;
    private BroadcastReceiver receiver;
    /**
     * Public access to this flag goes through getRegistered.
     */
    private AtomicBoolean registered;
    /**
     * Current back-off in milliseconds, from 10000 up to LONG_DELAY; it carries over between
     * retries and resets only after a successful retry.
     */
    private int delay;

    public RetryHandler(Looper looper) {
        super(looper);
        this.initialDelay = 1000;
        this.minDelay = 10000;
        this.maxDelay = LONG_DELAY;
        this.delay = 10000;
        this.registered = new AtomicBoolean(false);
        this.receiver = new NetworkChangeReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRegistered(RetryHandler retryHandler) {
        return retryHandler.registered;
    }

    // Message 1000 is the retry message; its delay doubles on each failure up to LONG_DELAY.
    private void scheduleRetry() {
        if (!UploadManager.getInstance().uploadBatch(2)) {
            removeMessages(1000);
            // Starting from 10000, failures give 20000, 40000 and so on up to 640000; the next
            // doubling, 1280000, is capped to 1200000.
            int i = this.delay * 2;
            this.delay = i;
            if (i > LONG_DELAY) {
                this.delay = LONG_DELAY;
            }
            Logger2.log(ByteDecoderOne.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 1) + this.delay);
            sendEmptyMessageDelayed(1000, (long) this.delay);
            return;
        }
        // A successful retry queues nothing further, so normal uploads resume only on the next
        // scheduleMessage call.
        this.delay = 10000;
        Logger2.log(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 57));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // When uploading is not allowed, unsupported or has nothing stored, the message is dropped
        // with no retry or reschedule.
        if (!ConfigManager2.canUpload() || !ConfigManager2.isSupported() || ConfigManager2.isStoreEmpty()) {
            Logger2.log(ByteDecoderOne.decode(new byte[]{}, 56), ByteDecoderOne.decode(new byte[]{}, 67) + ConfigManager2.canUpload() + StringDecoder2.decode(new byte[]{}, 177) + ConfigManager2.isSupported() + ByteDecoderOne.decode(new byte[]{}, 74) + ConfigManager2.isStoreEmpty());
            return;
        }
        int i = message.what;
        if (i == 1000) {
            scheduleRetry();
            return;
        }
        boolean uploadBatch = UploadManager.getInstance().uploadBatch(i);
        Logger2.log(ByteDecoderOne.decode(new byte[]{}, 103), ByteDecoderOne.decode(new byte[]{}, 211) + uploadBatch + StringDecoder2.decode(new byte[]{}, 61) + i);
        if (!uploadBatch) {
            Logger2.log(ByteDecoderOne.decode(new byte[]{}, 246), ByteDecoderOne.decode(new byte[]{}, 138));
            // Keeps at most one retry queued, so repeated failures do not stack retries.
            if (!hasMessages(1000)) {
                sendEmptyMessageDelayed(1000, (long) this.delay);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 225), ByteDecoderOne.decode(new byte[]{}, 210) + this.delay);
            }
        }
    }

    public void scheduleMessage(int i, boolean z) {
        if (hasMessages(1000)) {
            Logger2.log(ByteDecoderOne.decode(new byte[]{}, 227), ByteDecoderOne.decode(new byte[]{}, 221) + i);
            return;
        }
        // A forced call replaces any queued message of this type so it can run at once with zero
        // delay.
        if (z) {
            removeMessages(i);
        }
        // Without forcing, an already queued message of this type keeps its original time.
        if (!hasMessages(i)) {
            long j;
            if (z) {
                j = 0;
            } else {
                // Unforced uploads wait the configured interval for their batch type.
                j = ConfigManager2.getInterval(i);
            }
            Logger2.log(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 101) + i + ByteDecoderOne.decode(new byte[]{}, 197) + j);
            scheduleAfter(i, j);
        }
    }

    private void registerReceiver(Context context) {
        if (context != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 101));
                // Passing this handler makes the receiver's onReceive run on this handler's looper
                // thread; no broadcast permission is required. A registration failure is only
                // logged, leaving network changes unobserved.
                context.registerReceiver(this.receiver, intentFilter, null, this);
            } catch (Exception e) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 138) + e);
            }
        }
    }

    private void scheduleAfter(int i, long j) {
        // Removing first leaves exactly one queued message of this type.
        removeMessages(i);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 242) + i + StringDecoder2.decode(new byte[]{}, 243) + j);
        sendEmptyMessageDelayed(i, j);
    }

    public void startAsync() {
        // Runs a ReportTask2 for this handler on the shared executor, off the handler's thread.
        TaskExecutor.execute(new ReportTask2(this));
    }
}
