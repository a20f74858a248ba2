/*
 * Sends payment and recaptcha milestones to one EventTracker built by DfgaEventTracker.create.
 * That tracker is a proxy that passes each call to DfgaSdk.track under the tracker method's name,
 * with the call's arguments as a JSON array. Every payment event therefore travels as a
 * recordSdkEvent call whose first array element is the event name, such as pay_verify.
 */
package com.wellevia.global.core.moudle.record;

import com.wellevia.global.core.moudle.record.tracker.DfgaEventTracker;
import com.wellevia.global.core.moudle.record.tracker.EventTracker;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where the SDK records its events; each one goes on to the event tracker. */
public class RecordManager {
    private static final RecordManager instance = new RecordManager();
    private final EventTracker tracker = DfgaEventTracker.create();

    public static RecordManager getInstance() {
        return instance;
    }

    public void recordVerify(String channel, String productId, String uid, String status, String message) {
        tracker.recordSdkEvent("pay_verify", channel, productId, uid, status, message);
    }

    public void recordFinish(String channel, String productId, String uid, String orderId, String status, String message) {
        // The LinkedHashMap keeps uid, orderId, status and message in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("status", status);
        params.put("message", message);
        tracker.recordSdkEvent("pay_finish", channel, productId, params);
    }

    public void recordQueryPurchasesFailed(String channel, String productId, String message) {
        tracker.recordSdkEvent("pay_query_purchases_failed", channel, productId, message);
    }

    /**
     * productIds is a single text, for example "[gold.60, gold.300]" in the tests.
     */
    public void recordQueryProductsSuccess(String channel, String productIds) {
        tracker.recordSdkEvent("pay_query_products_success", channel, productIds);
    }

    public void recordInvalidProducts(String channel, String productIds) {
        tracker.recordSdkEvent("pay_invalid_products", channel, productIds);
    }

    public void recordQueryProductsFailed(String channel, String productIds, String message) {
        tracker.recordSdkEvent("pay_query_products_failed", channel, productIds, message);
    }

    public void recordConsumeStart(String channel, String productId, String uid) {
        tracker.recordSdkEvent("pay_consume_start", channel, productId, uid);
    }

    /**
     * The recaptcha events call their own tracker methods. They therefore reach the analytics
     * under those method names, with no arguments.
     */
    public void recordRecaptchaTokenObtained() {
        tracker.recordRecaptchaTokenObtained();
    }

    public void recordRecaptchaV2Shown() {
        tracker.recordRecaptchaV2Shown();
    }

    public void recordRecaptchaV2Passed() {
        tracker.recordRecaptchaV2Passed();
    }
}
