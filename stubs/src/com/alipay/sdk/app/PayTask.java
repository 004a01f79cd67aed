// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing is not rebuilt): every payment answers unpaid, "6001" (user cancelled), unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String testResult;

    public PayTask(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("PayTask needs an Activity");
        }
    }

    /** For tests only (no app code calls it): the next payV2 answers with this resultStatus, e.g. "9000" (paid); null clears it. */
    public static synchronized void setTestResult(String resultStatus) {
        testResult = resultStatus;
    }

    private static synchronized String takeTestResult() {
        String status = testResult;
        testResult = null;
        return status;
    }

    /** Answers at once with resultStatus, memo and result; "result" carries the order string only when paid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeTestResult();
        if (status == null) {
            status = orderInfo == null || orderInfo.isEmpty() ? "4000" : "6001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }

    private static String memo(String status) {
        return "4000".equals(status) ? "订单支付失败" : "6001".equals(status) ? "用户中途取消" : "";
    }
}
