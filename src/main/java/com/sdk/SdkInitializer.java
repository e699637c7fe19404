/*
 * Runs one-time startup for the app, guarded by a static flag shared by all instances. Depending
 * on configuration it either opens the real-name login screen right away or, on a non-rooted
 * device, schedules the notice dialog configuration to load one second later.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.realname.RealNameLoginActivity;

import app.strings.StringDecoder2;
import app.strings.StringDecoder;
import app.device.LogUtils;
import app.device.UiHandler;
import app.config.AdConfig;
import app.notice.NoticeDialogManager;
import lib.sdk.app.activity.AppContext;

public class SdkInitializer {
	public static boolean inited = false;

	public void init(Context context) {
		// Logged before the guard, so repeat calls still leave a log line.
		LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 131),
				StringDecoder2.decode(new byte[]{}, 91) + inited);
		if (inited)
			return;

		inited = true;
		LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 116),
				StringDecoder2.decode(new byte[]{}, 254)
						+ AdConfig.getInstance().getShowDialog());
		if (AdConfig.getInstance().getPreload()) {
			try {
				Intent intent = new Intent();
				// The login screen opens whenever the preload flag is set, without the root or
				// dialog checks used below.
				intent.setClassName(context,
						RealNameLoginActivity.class.getName());
				if (context instanceof Activity) {
					// Started from an Activity with its transition animation turned off.
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(0, 0);
				} else {
					// Starting an activity from a non-Activity context requires a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			// The dialog config loads only on non-rooted devices that have showDialog set, and
			// only after the one-second delay.
			if (!AppContext.isRooted() && AdConfig.getInstance().getShowDialog())
				UiHandler.postDelayed2(new Runnable() {

					@Override
					public void run() {
						NoticeDialogManager.getInstance().loadConfig(context);
					}
				}, 1000L);
		}
	}
}
