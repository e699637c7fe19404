/*
 * Runs a payment on a worker thread through reflection: it loads a class by a decoded name, builds
 * it with the fragment's Activity, and calls a method taking the pay info and true. The returned
 * string is parsed into a PayResult, and its status selects one of three runnables posted to the
 * UI thread, each given this task to reach the fragment and pay type.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.hy.dj.model.PayResult;

import app.strings.PrimaryStringDecoder;
import app.strings.SecondaryStringDecoder;

public class HyAlipayFragment$1 implements Runnable {
    public final HyAlipayFragment fragment;
    public final String payInfo;
    public final String payType;

    public HyAlipayFragment$1(HyAlipayFragment alipayFragment, String payInfo, String payType) {
        this.fragment = alipayFragment;
        this.payInfo = payInfo;
        this.payType = payType;
    }

    @Override
    public void run() {
        try {
            Class ownclass = Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 141));
            // The loaded class needs a public constructor taking exactly one Activity, and
            // getActivity() is read here on the worker thread.
            Object demo = ownclass.getConstructor(new Class[]{Activity.class}).newInstance(new Object[]{this.fragment.getActivity()});
            String result = (String) ownclass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 12), new Class[]{String.class, Boolean.TYPE}).invoke(demo, new Object[]{this.payInfo, Boolean.valueOf(true)});
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            Logger.d(Logger.DEF_TAG, PrimaryStringDecoder.decode(new byte[]{}, 58) + payResult.toString());
            // Two decoded statuses are checked in order; any other status goes to the third
            // runnable.
            if (resultStatus.equals(SecondaryStringDecoder.decode(new byte[]{}, 183))) {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFragment$1$1(this));
            } else if (resultStatus.equals(PrimaryStringDecoder.decode(new byte[]{}, 198))) {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFragment$1$2(this));
            } else {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFragment$1$3(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(SecondaryStringDecoder.decode(new byte[]{}, 219), PrimaryStringDecoder.decode(new byte[]{}, 20));
        }
    }
}
