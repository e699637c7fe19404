// Stand-in for the Alipay SDK's pay task: a pay answers cancelled (6001) unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay task (reached by reflection under a hidden class name). A pay answers
 * cancelled (resultStatus 6001) unless a test sets another answer with setResult; the last order is kept.
 */
public class PayTask {
    private static volatile String answer = "resultStatus={6001};memo={cancelled};result={}";
    public static volatile String lastOrder;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        return answer;
    }

    /** For tests: the raw answer that the next pays return. */
    public static void setResult(String raw) {
        answer = raw;
    }
}
