package app.service;

import android.content.Context;

/** The notice service: it shows the notices and keeps the count that the report client has reported. */
public interface AdService {
    void showAd(Context context);

    int getTimeout();

    void setTimeout(int timeoutMs);
}
