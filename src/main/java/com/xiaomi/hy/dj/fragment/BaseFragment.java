package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * The base of the hy.dj pay SDK's pay-channel screens: a progress dialog while a pay runs, and one exit for the
 * result code (callbackErrorcode), which is kept in resultCode.
 */
public abstract class BaseFragment extends Fragment {
    /** The Mi SDK's "pay cancelled" code, which a failed channel pay answers. */
    public static final int PAY_CANCELLED = -18004;
    public ProgressDialog dialog;
    public volatile Integer resultCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
    }

    public abstract void onPay(String payType, String payInfo, String mctOrderId);

    public abstract void onQuery(String status);

    /** Ends the pay with the given code. */
    public void callbackErrorcode(int code) {
        Logger.d(Logger.DEF_TAG, "pay result " + code);
        if (dialog != null) {
            dialog.dismiss();
        }
        resultCode = code;
    }

    /**
     * Asks the pay server for the order's state after delayMs, then every intervalMs. The hy.dj pay server is not
     * rebuilt here: the query is logged and no state comes back, so the pay stays open.
     */
    public void queryResult(String payType, long delayMs, long intervalMs) {
        if (dialog != null) {
            dialog.show();
        }
        Logger.d(Logger.DEF_TAG, "query " + payType + " after " + delayMs + " ms, every " + intervalMs + " ms: server not reachable");
    }
}
