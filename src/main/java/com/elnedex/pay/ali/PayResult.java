/*
 * Reads the status out of the map a payV2 call returns and keeps it for the caller to compare
 * against known codes.
 */
package com.elnedex.pay.ali;

import java.util.Map;

/**
 * Alipay's payV2 answer: resultStatus "9000" paid, "6001" cancelled by the user.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
