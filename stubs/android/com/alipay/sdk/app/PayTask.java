// Stand-in for Alipay's PayTask: a billing service that answers unpaid (user cancelled) unless test code sets PayTask.paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * Set only by test code: true makes pay() answer paid (resultStatus 9000).
     */
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * @return the synchronous result string: resultStatus={6001} (cancelled) or, when paid,
     * resultStatus={9000} with the order string in result
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
