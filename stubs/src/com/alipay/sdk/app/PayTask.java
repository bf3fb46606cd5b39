// Stand-in for the Alipay payment client (com.alipay.sdk.app), billing not rebuilt: every payment
// answers unpaid (resultStatus "6001", not the paid "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo; Alipay's payV2 opens its payment page for it.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "unpaid: payment is not available");
        return result;
    }
}
