/*
 * Starts payments off the main thread and reacts to query status. onPay logs the order and starts
 * a worker thread with the pay info and type, while onQuery reports code 169 and calls back with
 * it only when the status equals one decoded value.
 */
package com.xiaomi.hy.dj.fragment;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import app.strings.PrimaryStringDecoder;
import app.strings.SecondaryStringDecoder;

public class HyAlipayFragment extends BaseFragment{
    public static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public void onPay(String payType, String payInfo, String mctOrderId) {
		Logger.e(Logger.DEF_TAG, SecondaryStringDecoder.decode(new byte[]{}, 199) + payInfo + SecondaryStringDecoder.decode(new byte[]{}, 181) + mctOrderId);
		// Each call starts a new thread and returns before the payment finishes.
		new Thread(new HyAlipayFragment$1(this, payInfo, payType)).start();
	}

    @Override
    public void onQuery(String status) {
        Logger.d(Logger.DEF_TAG, SecondaryStringDecoder.decode(new byte[]{}, 83) + status);
        if (status.equals(PrimaryStringDecoder.decode(new byte[]{}, 28))) {
            Logger.d(Logger.DEF_TAG, PrimaryStringDecoder.decode(new byte[]{}, 4));
            ReporterUtils.getInstance().report(169);
            callbackErrorcode(169);
        }
    }
}
