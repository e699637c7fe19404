package oaid.sdk.common.base.state;

import android.content.Context;

import oaid.impl.OaidFacade;

/** Holds the id provider that the SDK's helper asks: the device's id service through {@link OaidFacade}. */
public final class ProviderHolder {
    public static final ProviderHolder instance = new ProviderHolder();
    public final Provider provider = new Provider();

    public static final class Provider {
        public boolean isSupported(Context context) {
            return OaidFacade.isSupported(context);
        }

        /** The id of the given kind; the service gives the OAID. */
        public String getId(Context context, String idType) {
            return OaidFacade.getOaid(context);
        }
    }
}
