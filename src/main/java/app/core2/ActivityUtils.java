/*
 * Forwards the base context, then the created application, to AdManager2.
 */
package app.core2;

import android.app.Application;
import android.content.Context;

public class ActivityUtils extends Application {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super so the base context is already attached when AdManager2 receives it.
		AdManager2.initBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AdManager2.initApplication(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}
}
