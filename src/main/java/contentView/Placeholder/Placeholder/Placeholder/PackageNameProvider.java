/*
 * A callback that ignores its arguments and returns the package name of AdSdkManager's shared
 * context, or "" when that context is null.
 */
package contentView.Placeholder.Placeholder.Placeholder;

import android.content.Context;

import app.core2.AdSdkManager;

public class PackageNameProvider extends Callbacks.Callback {

    @Override
    public Object invoke(int id, long value, String text, Object arg) throws Throwable {
        Context context = AdSdkManager.sharedInstance().getContext();
        return context != null ? context.getPackageName() : "";
    }
}
