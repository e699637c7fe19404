/*
 * Runs tasks on its own lazily started background HandlerThread, like LoggingThreadPoster but
 * without logging. Its thread is separate, so tasks on the two posters have no order with respect
 * to each other.
 */
package com.xiaomi.onetrack.storage2;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.ByteDecoderOne;

public class ThreadPoster {

	private static Handler handler;
	private static String threadName = ByteDecoderOne.decode(new byte[]{}, 182);
	private static final String tag = ByteDecoderOne.decode(new byte[]{}, 111);

	/**
	 * Private, so the thread is only created through post.
	 */
	private static void ensureInitialized() {
		if (handler == null) {
			synchronized (ThreadPoster.class) {
				if (handler == null) {
					HandlerThread thread = new HandlerThread(threadName);
					thread.start();
					handler = new Handler(thread.getLooper());
				}
			}
		}
	}

	public static void post(Runnable runnable) {
		ensureInitialized();
		// Queued tasks run one after another in post order.
		handler.post(runnable);
	}
}
