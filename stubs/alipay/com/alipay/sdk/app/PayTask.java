// Stand-in for Alipay's PayTask (com.alipay.sdk.app). Alipay can't be reached from here, so no order is
// paid: payV2 answers resultStatus "6001" (not paid: the payment was left). Only a test's own call to
// setTestResult makes it answer with that result instead (e.g. resultStatus "9000" for paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** For tests: the result later payments answer with; null restores "not paid". */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    /** Pays orderInfo; answers resultStatus, result and memo. Called off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> given = testResult;
        if (given != null) {
            return new HashMap<String, String>(given);
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Not paid: Alipay can't be reached here");
        return result;
    }
}
