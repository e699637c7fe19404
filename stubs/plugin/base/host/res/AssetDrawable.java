// Stand-in for the plug-in host's asset drawable: the image of that name from the app's assets (empty when there
// is none).
package plugin.base.host.res;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class AssetDrawable extends BitmapDrawable {
    public AssetDrawable(Activity activity, String name) {
        super(activity.getResources(), load(activity, name));
    }

    private static Bitmap load(Activity activity, String name) {
        try (InputStream in = activity.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
