// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
package com.taptap.payment.api.bean;

/** A paid purchase; it stays unfinished until it is finished with its id and tokens. */
public class Purchase {
    private final String orderId;
    private final String productId;
    private final String extra;
    private final String orderToken;
    private final String purchaseToken;

    public Purchase(String orderId, String productId, String extra, String orderToken, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.extra = extra;
        this.orderToken = orderToken;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    /** The obfuscated account id given to the billing flow. */
    public String getExtra() {
        return extra;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", productId=" + productId + ", extra=" + extra + "}";
    }
}
