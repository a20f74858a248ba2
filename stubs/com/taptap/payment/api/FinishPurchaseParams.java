// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
// Each builder here is the value it builds.
package com.taptap.payment.api;

public class FinishPurchaseParams {
    String id;
    String orderToken;
    String purchaseToken;

    public static FinishPurchaseParams newBuilder() {
        return new FinishPurchaseParams();
    }

    public FinishPurchaseParams setId(String id) {
        this.id = id;
        return this;
    }

    public FinishPurchaseParams setOrderToken(String orderToken) {
        this.orderToken = orderToken;
        return this;
    }

    public FinishPurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public FinishPurchaseParams build() {
        return this;
    }
}
