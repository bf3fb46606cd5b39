/*
 * Copies two values out of a result map when constructed, so later changes to the map don't reach
 * this object.
 */
package com.melnoro.gamebox.domain;

import java.util.Map;

/**
 * Result of a payment call, read from the keys of the map the payment kit returns.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map gives null, and a null map throws here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
