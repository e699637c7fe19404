/*
 * Finishes a payment after the re-login that PayCallback starts for code -102. On success it sends
 * the same MiBuyInfo again with retry off, so another sign-out cannot loop. On failure it closes
 * the order with status 1.
 */
package com.elvonia;

import app.strings.ByteDecoderOne;

public class PayRetryCallback implements XiaomiSdkManager.LoginCallback {
    public final PayCallback outer;

    public PayRetryCallback(PayCallback payCallback) {
        this.outer = payCallback;
    }

    @Override
    public void onSuccess(String success) {
        XiaomiSdkManager.triggerPay(outer.manager, outer.activity, outer.paramSet, outer.info, false);
    }

    @Override
    public void onFailure(int result, String fail) {
        outer.paramSet.setHint(ByteDecoderOne.decode(new byte[]{}, 170));
        outer.paramSet.setStatus(1);
        outer.manager.finishOrder(outer.paramSet);
    }
}
