/*
 * Tells whether a path points to an image whose MIME type is in the listed types, reading only the
 * file header.
 */
package app.common.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtils {
    public static final String[] supportedMimeTypes = {};

    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outMimeType without allocating pixels. An unreadable file
        // leaves outMimeType null, which matches no listed type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        for (String mimeType : supportedMimeTypes) {
            if (TextUtils.equals(options.outMimeType, mimeType)) {
                return true;
            }
        }
        return false;
    }
}
