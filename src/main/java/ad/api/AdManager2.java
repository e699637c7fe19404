/*
 * Declares the ad manager contract: init with the Application, then load, check readiness, show
 * per AdType, and destroy.
 */
package ad.api;

import android.app.Activity;
import android.app.Application;

public interface AdManager2 {
    public void init(Application aApplication);

    public void show(AdType aType);

    public void showForActivity(Activity aActivity, int aFlags, boolean aIsOpen);

    public void load(AdType aType);

    public boolean isReady(AdType aType);

    public void destroy();
}
