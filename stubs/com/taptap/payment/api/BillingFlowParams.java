// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
// Each builder here is the value it builds.
package com.taptap.payment.api;

import com.taptap.payment.api.bean.ProductDetails;

public class BillingFlowParams {
    ProductDetailsParams productDetailsParams;
    String obfuscatedAccountId;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParams(ProductDetailsParams productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
        return this;
    }

    public BillingFlowParams setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
