/*
 * Turns the result code of one Xiaomi SDK payment into a final order status on the ParamSet and
 * passes it to the manager's finishOrder. For code -102 with tryRelogin set, it starts one new
 * login; its PayRetryCallback sends the same payment again with tryRelogin false, so a second -102
 * ends as an ordinary failure. A successful payment also reports delivery back to the SDK.
 */
package com.elvonia;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.device.LogUtils;
import app.dialog.ParamSet;

public class PayCallback implements OnPayProcessListener {
    public final XiaomiSdkManager manager;
    public final ParamSet paramSet;
    /**
     * Set from payWithSdk's last argument: true for the first attempt from startPurchase, false
     * for the re-send after a re-login.
     */
    public final boolean tryRelogin;
    public final Activity activity;
    public final MiBuyInfo info;

    public PayCallback(XiaomiSdkManager manager, ParamSet paramSet, boolean blo, Activity activity, MiBuyInfo info) {
        this.manager = manager;
        this.paramSet = paramSet;
        this.tryRelogin = blo;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void finishPayProcess(int resultCode) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 193) + resultCode);

        // Codes -18004 and -12 skip both inner branches and fall through to status 2. Any other
        // non-zero code gives status 1, and 0 gives status 0. For example, -102 with tryRelogin
        // false gives status 1.
        if (resultCode != -18004) {
            // -102: signed out; sign in again once, else the order fails below
            if (resultCode == -102 && tryRelogin) {
                XiaomiSdkManager.triggerLogin(manager, activity, new PayRetryCallback(this));
                return;
            }
            if (resultCode != -12) {
                if (resultCode != 0) {
                    paramSet.setHint(ByteDecoderOne.decode(new byte[]{}, 248));
                    paramSet.setStatus(1);
                    manager.finishOrder(paramSet);
                    return;
                }
                paramSet.setHint(StringDecoder2.decode(new byte[]{}, 243));
                paramSet.setStatus(0);
                manager.finishOrder(paramSet);

                // 上报支付结果(发货成功)给小米SDK后台
                XiaomiSdkManager.triggerReportOrder(manager, paramSet.getOrderId(), ByteDecoderOne.decode(new byte[]{}, 179), true);
                return;
            }
        }
        // -18004 and -12
        paramSet.setHint(StringDecoder2.decode(new byte[]{}, 14));
        paramSet.setStatus(2);
        manager.finishOrder(paramSet);
    }
}
