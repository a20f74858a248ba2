// Stand-in for TapTap's billing SDK (a billing service that cannot run here). The service's state
// lives in this class: the product catalogue that the host gives it and the unfinished purchases.
// A billing flow answers unpaid (USER_CANCELED) unless a test's own call has set it to pay; a paid
// flow leaves an unfinished purchase until finishPurchaseAsync closes it. A client without id or
// token is refused (DEVELOPER_ERROR). Listeners are answered at once, on the calling thread.
package com.taptap.payment.api;

import android.app.Activity;
import android.content.Context;

import com.taptap.payment.api.bean.ProductDetails;
import com.taptap.payment.api.bean.Purchase;
import com.taptap.payment.api.bean.TapPaymentResponseCode;
import com.taptap.payment.api.bean.TapPaymentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapPayment {
    private static final Map<String, ProductDetails> catalogue = new ConcurrentHashMap<>();
    private static final List<Purchase> unfinished = new CopyOnWriteArrayList<>();
    private static volatile boolean userPays;

    private final String clientId;
    private final String clientToken;

    private TapPayment(String clientId, String clientToken) {
        this.clientId = clientId;
        this.clientToken = clientToken;
    }

    /** The host's part: the products on sale. */
    public static void addProducts(List<ProductDetails> products) {
        for (ProductDetails product : products) {
            catalogue.put(product.getProductId(), product);
        }
    }

    /** For a test's own call only: whether the user pays in the billing flows that follow. */
    public static void setUserPaysForTest(boolean pays) {
        userPays = pays;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void queryUnfinishedPurchaseAsync(PurchasesResponseListener listener) {
        TapPaymentResult result = check();
        listener.onQueryPurchasesResponse(result, isOk(result) ? new ArrayList<>(unfinished) : null);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        TapPaymentResult result = check();
        if (!isOk(result)) {
            listener.onProductDetailsResponse(result, null, null);
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        List<String> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = catalogue.get(product.productId);
            if (details != null && "inapp".equals(product.productType)) {
                found.add(details);
            } else {
                unfetched.add(product.productId);
            }
        }
        listener.onProductDetailsResponse(result, found, unfetched);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params, PurchaseUpdatedListener listener) {
        TapPaymentResult result = check();
        if (isOk(result) && !userPays) {
            result = new TapPaymentResult(TapPaymentResponseCode.USER_CANCELED, "user canceled");
        }
        Purchase purchase = null;
        if (isOk(result)) {
            purchase = new Purchase(UUID.randomUUID().toString(), params.productDetailsParams.productDetails.getProductId(),
                    params.obfuscatedAccountId, UUID.randomUUID().toString(), UUID.randomUUID().toString());
            unfinished.add(purchase);
        }
        listener.onPurchaseUpdated(result, purchase);
    }

    public void finishPurchaseAsync(FinishPurchaseParams params, FinishPurchaseResponseListener listener) {
        TapPaymentResult result = check();
        if (isOk(result)) {
            for (Purchase purchase : unfinished) {
                if (purchase.getOrderId().equals(params.id) && purchase.getOrderToken().equals(params.orderToken)
                        && purchase.getPurchaseToken().equals(params.purchaseToken) && unfinished.remove(purchase)) {
                    listener.onFinishPurchaseResponse(result, purchase);
                    return;
                }
            }
            result = new TapPaymentResult(TapPaymentResponseCode.ITEM_NOT_OWNED, "no such unfinished purchase");
        }
        listener.onFinishPurchaseResponse(result, null);
    }

    private TapPaymentResult check() {
        if (clientId == null || clientId.isEmpty() || clientToken == null || clientToken.isEmpty()) {
            return new TapPaymentResult(TapPaymentResponseCode.DEVELOPER_ERROR, "client id or token missing");
        }
        return new TapPaymentResult(TapPaymentResponseCode.OK, "");
    }

    private static boolean isOk(TapPaymentResult result) {
        return result.getResponseCode() == TapPaymentResponseCode.OK;
    }

    public static class Builder {
        private String clientId;
        private String clientToken;

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientToken(String clientToken) {
            this.clientToken = clientToken;
            return this;
        }

        public TapPayment build() {
            return new TapPayment(clientId, clientToken);
        }
    }
}
