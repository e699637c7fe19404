/*
 * Runs on the UI thread after the payment result matches the first checked status, so the
 * fragment's dialog is only touched on the UI thread.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.log.Logger;

import app.strings.SecondaryStringDecoder;

public class HyAlipayFragment$1$1 implements Runnable {
    public final HyAlipayFragment$1 this$1;

    public HyAlipayFragment$1$1(HyAlipayFragment$1 payTask) {
        this.this$1 = payTask;
    }

    @Override
    public void run() {
        Logger.d(Logger.DEF_TAG, SecondaryStringDecoder.decode(new byte[]{}, 167));
        this.this$1.fragment.dialog.setMessage(SecondaryStringDecoder.decode(new byte[]{}, 90));
        // Starts a result query for the stored pay type with the arguments 4000 and 1000.
        this.this$1.fragment.queryResult(this.this$1.payType, 4000L, 1000L);
    }
}
