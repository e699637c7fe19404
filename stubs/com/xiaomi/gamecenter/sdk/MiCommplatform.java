// Stand-in for the Mi game center SDK's entry point (login, pay, exit). No Mi service is reached: a login answers
// with an account whose id is the device's Android id; a pay answers unpaid (cancelled) unless a test has set
// another result with setPayResult. Answers are posted to the main thread, as the SDK's callbacks are.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.UUID;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -18004;
    public static final int EXIT_CONFIRMED = 10001;

    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int payResult = PAY_CANCEL;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** For tests only: the code that the next pays answer with. */
    public void setPayResult(int code) {
        payResult = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "user agreed");
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        final String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        handler.post(() -> listener.finishLoginProcess(LOGIN_SUCCESS,
                new MiAccountInfo(androidId, UUID.randomUUID().toString())));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        Log.i(TAG, "pay " + info);
        final int code = payResult;
        handler.post(() -> listener.finishPayProcess(code));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        handler.post(() -> listener.onExit(EXIT_CONFIRMED));
    }

    public void miReportOrder(MiReportOrder order) {
        Log.i(TAG, "report " + order);
    }
}
