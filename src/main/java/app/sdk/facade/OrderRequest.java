package app.sdk.facade;

import android.content.Context;

import com.nativebridge.NativeBridge;

/**
 * Cross-promotion ("xyx") requests from the game: the config request and the click/exposure reports go to the
 * game's native bridge, whose answer comes back through the callback.
 */
public class OrderRequest {
    public interface Callback {
        void onResult(String codes, int status);
    }

    private static final OrderRequest instance = new OrderRequest();
    private Callback callback;

    public static OrderRequest getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void requestConfig(Context context, String params) {
        NativeBridge.requestXyxConfig(params, callback);
    }

    public void reportAdClickExposure(boolean clicked, String point) {
        NativeBridge.reportXyxClickExposure(clicked, point);
    }
}
