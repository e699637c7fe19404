package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsProvider {
	/* Abstract Methods */
	public abstract boolean init(Context context);

	public abstract void pay(double price, double amount, int qty);

	public abstract void pay(double price, String pid, int quantity, double amount, int qty);

	public abstract void event(Context context, String event);

	public abstract void event(Context context, String event, String label);

	public abstract void event(Context context, String event, HashMap<String, String> params);

	// Lifecycle
	public abstract void onCreate(Activity context);

	public abstract void onResume(Activity context);

	public abstract void onPause(Activity context);

	public abstract void onDestroy(Activity context);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) ;
	/* End Abstract Methods */
	public void trackEvent(Context context, String event, HashMap<String, String> params){}
}
