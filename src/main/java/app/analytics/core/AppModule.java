/*
 * Base for reflectively created modules handed the Application.
 */
package app.analytics.core;

import android.app.Application;

public abstract class AppModule {

	public abstract boolean initModule(Application application);

}
