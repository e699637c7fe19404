package com.xiaomi.hy.dj.fragment;

/** Alipay answered that the pay is still being processed: query the order's state as after a paid answer. */
public class HyAlipayFragment$1$2 implements Runnable {
    public final HyAlipayFragment$1 this$1;

    public HyAlipayFragment$1$2(HyAlipayFragment$1 payTask) {
        this.this$1 = payTask;
    }

    @Override
    public void run() {
        this.this$1.fragment.queryResult(this.this$1.payType, 4000L, 1000L);
    }
}
