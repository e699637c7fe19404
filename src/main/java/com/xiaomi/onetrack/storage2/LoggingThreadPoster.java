/*
 * Runs posted tasks one at a time on a single background HandlerThread that is started on first
 * use. It logs the calling thread's id on each post and when the thread is created.
 */
package com.xiaomi.onetrack.storage2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class LoggingThreadPoster {
	private static Handler handler;
	private static String threadName = ByteDecoderOne.decode(new byte[]{}, 136);
	private static final String logTag = ByteDecoderOne.decode(new byte[]{}, 31);
	public static void ensureInitialized() {
		if (handler == null) {
			synchronized (LoggingThreadPoster.class) {
				// The second null check, made under the class lock, makes sure two racing callers
				// start only one thread.
				if (handler == null) {
					Log.d(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 75) + Thread.currentThread().getId());
					HandlerThread thread = new HandlerThread(threadName);
					thread.start();
					handler = new Handler(thread.getLooper());
				}
			}
		}
	}

	public static void post(Runnable runnable) {
		Log.d(ByteDecoderOne.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 181) + Thread.currentThread().getId());
		ensureInitialized();

		// The handler queues work on the looper, so tasks run in the order they were posted.
		handler.post(runnable);
	}
}
