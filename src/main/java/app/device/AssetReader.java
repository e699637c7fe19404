/*
 * Reads text files bundled in the app's assets after confirming the asset exists by listing its
 * parent directory through the AssetManager. readAssetText calls assetExists before opening the
 * stream, and both static methods catch IOException and only print its stack trace.
 */
package app.device;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.singleton.SingletonFactory;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AssetReader extends SingletonFactory {


    /**
     * Returns the whole asset as text, decoded as UTF-8 on KitKat and later or with a charset
     * named by a decoded string on older releases; a missing asset or a read failure yields the
     * empty string, never null.
     */
    public static String readAssetText(String fileName, Context context) {
        String text = "";

        if (assetExists(fileName, context)) {
            try {
                InputStream is = context.getAssets().open(fileName);

                int size = is.available();

                // Read the entire asset into a local byte buffer.
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                // Convert the buffer into a string.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT)
                    text = new String(buffer, StandardCharsets.UTF_8);
                else
                    text = new String(buffer, Charset.forName(StringDecoder.decode(new byte[]{}, 25)));

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return text;
    }
    /**
     * Returns false for a null or empty name, for a name not found in its parent's listing, and
     * when listing throws.
     */
    public static boolean assetExists(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        AssetManager am=context.getAssets();
        try {
            String parent = "";
            // The name is split only when the separator sits after index 0, so a name without it,
            // or starting with it, is looked up whole in the asset root, which is listed with an
            // empty parent.
            if (fileName.lastIndexOf( StringDecoder.decode(new byte[]{}, 67) ) > 0) {
                parent = fileName.substring(0, fileName.lastIndexOf(StringDecoder.decode(new byte[]{}, 119)) );
                fileName = fileName.substring(fileName.lastIndexOf(StringDecoder2.decode(new byte[]{15}, 32)) + 1, fileName.length());
            }
            String[] list = am.list(parent);
            if(list != null) {
                for (String path : list) {
                    // Names are compared exactly, so matching is case-sensitive.
                    if (path.equals(fileName)) {
                        return true;
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
