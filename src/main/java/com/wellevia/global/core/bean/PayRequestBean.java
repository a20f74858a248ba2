/*
 * Immutable carrier of one pay request: the player uid, the product id and the gateway's order id,
 * which BasePayment.pay copies into the channel's own fields.
 */
package com.wellevia.global.core.bean;

public class PayRequestBean {
    private final String uid;
    private final String productId;
    private final String gatewayOrderId;

    public PayRequestBean(String uid, String productId, String gatewayOrderId) {
        this.uid = uid;
        this.productId = productId;
        this.gatewayOrderId = gatewayOrderId;
    }

    public String getUid() {
        return uid;
    }

    public String getProductId() {
        return productId;
    }

    public String getGatewayOrderId() {
        return gatewayOrderId;
    }
}
