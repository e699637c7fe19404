package oaid.impl;

import android.database.ContentObserver;

/** Watches one of the id service's values and asks {@link OaidCore} for it again when it changes. */
public class AppContext extends ContentObserver {
    public final OaidCore core;
    public final int type;
    public final String packageName;

    public AppContext(OaidCore core, int type, String packageName) {
        super(null);
        this.core = core;
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (core != null) {
            core.requestAndWait(type, packageName);
        }
    }
}
