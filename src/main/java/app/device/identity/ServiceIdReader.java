package app.device.identity;

import android.content.Context;

import oaid.impl.OaidFacade;
import oaid.impl.OaidQuery;

/**
 * The ids that the vendor's id service gives: primary (OAID), secondary (VAID) and tertiary (AAID);
 * null where the device has no such service.
 */
public final class ServiceIdReader {
    private ServiceIdReader() {
    }

    public static String getPrimaryId(Context context) {
        return OaidFacade.getOaid(context);
    }

    public static String getSecondaryId(Context context) {
        return queryAppId(context, 1);
    }

    public static String getTertiaryId(Context context) {
        return queryAppId(context, 2);
    }

    private static String queryAppId(Context context, int type) {
        if (!OaidFacade.isSupported(context)) {
            return null;
        }
        return new OaidQuery(context).queryValue(type, context.getPackageName());
    }
}
