package ad.sdk.core.internal.module.retry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.util.Logger2;

/**
 * Opens a deep link that comes with validation info: the link is handed to its app together with the info.
 * Without validation info nothing is opened and the caller opens the link itself.
 */
public class RetryQueue {
    public static final String EXTRA_VALIDATION_INFO = "validation_info";
    private final Context context;

    public RetryQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True when the validated link was opened. */
    public boolean tryOpen(String validationInfo, String packageName, String deeplink) {
        if (TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.putExtra(EXTRA_VALIDATION_INFO, validationInfo);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.e(RetryQueue.class.getSimpleName(), deeplink, e);
            return false;
        }
    }
}
