/*
 * Starts an activity for a local file: below API 24 the intent carries a plain file URI, and from
 * 24 on a FileProvider content URI with read permission granted to the receiving app.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class FileOpener {
    public static void openFile(Context context, File file) {
        // A null file does nothing, and no activity is started.
        if(file != null) {
            Intent intent = null;
            if(Build.VERSION.SDK_INT < 24) {
                intent = new Intent(ByteDecoderOne.decode(new byte[]{ }, 242));
                intent.setDataAndType(Uri.fromFile(file), StringDecoder2.decode(new byte[]{ }, 52));
            } else {
                intent = new Intent(StringDecoder2.decode(new byte[]{ }, 1));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a fixed suffix and must match a provider
                // the app declares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder2.decode(new byte[]{ }, 102), file);
                intent.setDataAndType(uri,ByteDecoderOne.decode(new byte[]{ }, 20));
            }
            // The context may not be an activity, and starting an activity from a non-activity
            // context needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
