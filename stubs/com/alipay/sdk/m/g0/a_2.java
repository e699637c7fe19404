// Stand-in for the Alipay SDK's log collector: each collected log is logged (tag AlipayLog).
package com.alipay.sdk.m.g0;

import android.util.Log;

/** Stand-in for the Alipay SDK's log collector: records each collected log in the Android log (tag AlipayLog). */
public class a_2 {
    public boolean logCollect(String log) {
        Log.i("AlipayLog", String.valueOf(log));
        return true;
    }
}
