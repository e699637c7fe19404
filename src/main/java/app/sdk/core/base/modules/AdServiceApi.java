package app.sdk.core.base.modules;

import android.content.Context;

/** The notice service: it shows the notices and reports what the spending quota counts to the report client. */
public interface AdServiceApi {
    void showAd(Context context);

    void recordUsage(int amount);

    int getUsedCount();
}
