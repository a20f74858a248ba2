/*
 * The base for payment channels. The entry points record the player, product, order and callback
 * that a later answer needs, and subclasses report outcomes through the protected on… helpers,
 * which answer the stored callback. Only the latest consume callback and the latest pay callback
 * are held, so an outcome reported after a newer call reaches that newer caller.
 */
package com.wellevia.global.core.moudle.payment;

import android.app.Activity;
import android.content.Intent;

import com.wellevia.gateway.core.IGWSdkAPICallback;
import com.wellevia.gateway.core.bean.PurchaseInfo;
import com.wellevia.gateway.core.bean.param.InitParam;
import com.wellevia.global.core.bean.PayRequestBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A payment channel as the gateway drives it. Each call keeps the state that the channel reads
 * later; the answers reach the gateway's callbacks on the main thread.
 */
public abstract class BasePayment {
    protected String uid;
    protected String productId;
    protected String gatewayOrderId;
    protected IGWSdkAPICallback.ISdkConsumeCallback consumeCallback;
    protected IGWSdkAPICallback.ISdkPayCallback payCallback;

    public abstract String getChannelName();

    public void init(Activity activity, InitParam initParam) {
    }

    /**
     * The base version only keeps the uid. An override that skips super leaves uid as it was.
     */
    public void queryUnconsumedPurchases(Activity activity, String uid) {
        this.uid = uid;
    }

    public void querySkuDetails(Activity activity, List<String> productIds, boolean isGetType,
                                IGWSdkAPICallback.ISdkSkuDetailsCallback callback) {
    }

    /**
     * Keeps the uid, product and callback so that the onPurchase… helpers can answer this call
     * later.
     */
    public void consume(Activity activity, String uid, String productId, IGWSdkAPICallback.ISdkConsumeCallback callback) {
        this.uid = uid;
        this.productId = productId;
        this.consumeCallback = callback;
    }

    /**
     * Copies the three ids of the request and the pay callback; the onPay… helpers answer through
     * this callback.
     */
    public void pay(Activity activity, PayRequestBean bean, IGWSdkAPICallback.ISdkPayCallback callback) {
        this.uid = bean.getUid();
        this.productId = bean.getProductId();
        this.gatewayOrderId = bean.getGatewayOrderId();
        this.payCallback = callback;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    protected void onPurchaseSuccess(Activity activity) {
        // The callback is copied into a local before posting. The posted task therefore uses the
        // callback that was current at report time, even if a later consume replaces the field
        // before the task runs.
        final IGWSdkAPICallback.ISdkConsumeCallback callback = consumeCallback;
        activity.runOnUiThread(() -> callback.onPurchaseSuccess());
    }

    protected void onPurchaseNoOrder(Activity activity) {
        final IGWSdkAPICallback.ISdkConsumeCallback callback = consumeCallback;
        activity.runOnUiThread(() -> callback.onPurchaseNoOrder());
    }

    protected void onPurchaseError(Activity activity, final int code) {
        final IGWSdkAPICallback.ISdkConsumeCallback callback = consumeCallback;
        activity.runOnUiThread(() -> callback.onPurchaseError(code));
    }

    protected void onPaySuccess(Activity activity, final String orderId, final PurchaseInfo purchaseInfo) {
        final IGWSdkAPICallback.ISdkPayCallback callback = payCallback;
        activity.runOnUiThread(() -> callback.onPaySuccess(orderId, purchaseInfo));
    }

    protected void onPayCancel(Activity activity) {
        final IGWSdkAPICallback.ISdkPayCallback callback = payCallback;
        activity.runOnUiThread(() -> callback.onPayCancel());
    }

    protected void onPayError(Activity activity, final int code) {
        final IGWSdkAPICallback.ISdkPayCallback callback = payCallback;
        activity.runOnUiThread(() -> callback.onPayError(code));
    }

    /** The channel's extra parameters as JSON text. */
    protected String buildExtraParams(Map<String, String> params) {
        // Example: a map holding orderId G-1 yields {"orderId":"G-1"}.
        return new JSONObject(params).toString();
    }
}
