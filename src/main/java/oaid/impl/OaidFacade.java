/*
 * Static entry points that obtain the OaidCore singleton for a context and delegate to it.
 */
package oaid.impl;

import android.content.Context;

public class OaidFacade {

    public static boolean isSupported(Context context) {
        return OaidCore.getInstance(context).isSupported();
    }

    public static String getOaid(Context context) {
        return OaidCore.getInstance(context).getOaid();
    }

}
