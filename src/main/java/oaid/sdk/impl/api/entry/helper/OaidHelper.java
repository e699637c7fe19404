package oaid.sdk.impl.api.entry.helper;

import android.content.Context;

import oaid.sdk.common.base.state.ProviderHolder;
import oaid.sdk.common.base.state.SdkState;

public class OaidHelper {

    // Resolves device support through the registered provider and marks the SDK as initialized
    public static void init(Context context) {
        SdkState.supported = ProviderHolder.instance.provider.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

    // Public method to check if OAID is supported by the device, as resolved during init
    public static boolean isSupported() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    public static String getOaid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return ProviderHolder.instance.provider.getId(context.getApplicationContext(), "OUID");
    }
}
