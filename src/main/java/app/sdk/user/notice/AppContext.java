package app.sdk.user.notice;

import android.util.Log;

import app.device.UiHandler;

/**
 * Stand-in for the account server's registration upload (RegisterActivity). The account server is the game's own
 * and is not rebuilt here: each registration is logged and answered as the server being unreachable.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public interface StatusCallback {
        void onStatus(int code, String message, int extra);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** Uploads a registration: account, password and the player's ID number. */
    public void uploadWithTag(String account, String password, String idNumber, final StatusCallback callback) {
        Log.i("Register", "registration of " + account + ": account server unreachable");
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                callback.onStatus(-1, "account server unreachable", 0);
            }
        });
    }
}
