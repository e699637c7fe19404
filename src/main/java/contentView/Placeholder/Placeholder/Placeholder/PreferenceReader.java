/*
 * A callback that reads a string from the SharedPreferences file named by the text argument, using
 * arg as the key. Mode 0 opens the file privately, and a missing key returns null.
 */
package contentView.Placeholder.Placeholder.Placeholder;

import android.content.Context;

import app.core2.AdSdkManager;

public class PreferenceReader extends Callbacks.Callback {

    @Override
    public Object invoke(int id, long value, String prefsName, Object arg) throws Throwable {
        Context context = AdSdkManager.sharedInstance().getContext();
        String key = (String) arg;
        return context.getSharedPreferences(prefsName, 0).getString(key, null);
    }
}
