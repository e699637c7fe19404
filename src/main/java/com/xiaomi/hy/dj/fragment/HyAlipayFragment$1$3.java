package com.xiaomi.hy.dj.fragment;

/** Alipay answered that the pay failed or was cancelled: end the pay as cancelled. */
public class HyAlipayFragment$1$3 implements Runnable {
    public final HyAlipayFragment$1 this$1;

    public HyAlipayFragment$1$3(HyAlipayFragment$1 payTask) {
        this.this$1 = payTask;
    }

    @Override
    public void run() {
        this.this$1.fragment.callbackErrorcode(BaseFragment.PAY_CANCELLED);
    }
}
