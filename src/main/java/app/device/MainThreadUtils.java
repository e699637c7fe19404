/*
 * Runs the task at once when called on the main thread, and otherwise hands it to UiHandler.post2.
 */
package app.device;

import android.os.Looper;

public class MainThreadUtils {
    public static void runOnUi(Runnable run){
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if(isMain){
            run.run();
        }else{
            UiHandler.post2(run);
        }
    }
}
