/*
 * Defines the contract an analytics backend fills in: application and activity lifecycle hooks,
 * payment and virtual-item tracking, level progress, profile sign-in and sign-off, and custom
 * events. Subclasses must implement every abstract method. The setAccountId, page start/end,
 * first-launch and custom/common parameter methods have empty bodies, so on a subclass that does
 * not override them these calls have no effect.
 */
package analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsApi {

    /**
     * Returns a boolean whose meaning each implementation defines.
     */
    public abstract boolean init(final Context context);

    public abstract void applicationAttachBaseContext(final Application application);

    public abstract void applicationOnCreate(final Application application);

    public abstract void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data);

    public abstract void onCreate(final Activity activity);

    public abstract void onResume(final Activity activity);

    public abstract void onDestroy(final Activity activity);

    public abstract void setOpenGLContext(final GL10 gl);

    public abstract void setPlayerLevel(int playerLevel);

    /**
     * Two pay overloads: this one takes real amount, virtual amount and gift amount; the next
     * takes an in-app purchase code, count, total and currency amount.
     */
    public abstract void pay(double amount, double virtualAmount, int giftAmount);

    public abstract void pay(double amount, String iapCode, int count, double total, int currencyAmount);
    /**
     * Not abstract, with an empty body, so overriding it is optional.
     */
    public void setAccountId(String accountId){

    }

    public abstract void buy(String item, int quantity, double virtualPrice);

    public abstract void use(String item, int quantity, double virtualPrice);

    /**
     * Both bonus overloads end with a source code; the second also names an item and quantity.
     */
    public abstract void bonus(double virtualPrice, int source);
    public abstract void bonus(String item, int quantity, double virtualPrice, int source);

    public abstract void startLevel(String levelName);

    public abstract void finishLevel(String levelName, String score);

    public abstract void failLevel(String levelName, String score);


    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    /**
     * The event overloads differ only by their third parameter's type (HashMap or String), so a
     * bare null third argument is ambiguous and will not compile.
     */
    public abstract void event(Context context, String type, HashMap<String, String> eventData);

    public abstract void eventValue(Context context, String eventName, HashMap<String, String> eventData, int duration);

    public abstract void event(Context context, String eventName, String currentLevel);

    public abstract void event(Context context, String eventName);

    public abstract void onPause(final Activity activity);

    public void onPageStart(String pageName){
    }
    public void onPageEnd(String pageName){
    }

    public abstract void setDebugMode(boolean enableDebug);

    /**
     * Optional hooks: each does nothing unless a subclass overrides it.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventList){
    }

    public void trackCustomParameter(String key){
    }
    
    public void trackCommonParameter(Map<String, Object> properties) {
    }
}
