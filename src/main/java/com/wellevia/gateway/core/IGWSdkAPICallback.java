/*
 * Groups the answer interfaces a payment channel reports through: product queries, consumption and
 * payment, each with its success and failure paths.
 */
package com.wellevia.gateway.core;

import com.wellevia.gateway.core.bean.Product;
import com.wellevia.gateway.core.bean.PurchaseInfo;

import java.util.List;

/** The gateway's callbacks; the caller (the gateway or the game) implements them. */
public interface IGWSdkAPICallback {

    interface ISdkSkuDetailsCallback {
        void onQuerySuccess(List<Product> products);

        void onQueryFailure(int code);
    }

    interface ISdkConsumeCallback {
        void onPurchaseSuccess();

        /**
         * The tests expect this answer when consume finds no unfinished purchase for the product.
         */
        void onPurchaseNoOrder();

        void onPurchaseError(int code);
    }

    interface ISdkPayCallback {
        void onPaySuccess(String orderId, PurchaseInfo purchaseInfo);

        void onPayCancel();

        void onPayError(int code);
    }
}
