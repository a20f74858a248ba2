/*
 * Wraps the TapTap payment SDK behind static package-level calls used by the TapTap channel.
 * initSdk reads the TapTap client id and token from the login settings, initialises the TapTap
 * core SDK and builds one shared TapPayment client held in a static field. Every other method
 * sends its request through that client, so initSdk has to run before any of them. Results come
 * back only through the listener each caller passes in; nothing here waits for or stores a result.
 */
package com.wellevia.global.core.moudle.payment.taptap;

import android.app.Activity;

import com.taptap.payment.api.BillingFlowParams;
import com.taptap.payment.api.FinishPurchaseParams;
import com.taptap.payment.api.FinishPurchaseResponseListener;
import com.taptap.payment.api.ProductDetailsResponseListener;
import com.taptap.payment.api.PurchaseUpdatedListener;
import com.taptap.payment.api.PurchasesResponseListener;
import com.taptap.payment.api.QueryProductDetailsParams;
import com.taptap.payment.api.TapPayment;
import com.taptap.payment.api.bean.ProductDetails;
import com.taptap.payment.api.bean.Purchase;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.wellevia.global.base.utils.LogUtils;
import com.wellevia.global.base.utils.StringUtils;
import com.wellevia.global.core.utils.ToastUtils;
import com.wellevia.global.login.LoginManager;
import com.wellevia.global.login.LoginSettings;

import java.util.ArrayList;
import java.util.List;

public class TapPaymentHelper {
    /**
     * Set only by initSdk, and only once a TapTap config is found; the query, purchase and finish
     * methods all call through it.
     */
    private static TapPayment tapPayment;
    static void initSdk(Activity activity) {
        LoginSettings.TapConfig tapConfig = LoginManager.getInstance().getLoginSettings().getTapConfig();

        // With logging on, a missing config is also shown to the developer as a toast. The second
        // check covers the same case silently when logging is off.
        if (LogUtils.isEnabled() && tapConfig == null) {
            LogUtils.debug("---TapTapIAP---TapTap is not configured");
            ToastUtils.showToast(activity, "dev后台TapTap没有配置，联系产品");
            return;
        }
        if (tapConfig == null) {
            LogUtils.debug("---TapTapIAP---TapTap is not configured");
            return;
        }

        // Client id and token are normalised the same way here and for the payment client below,
        // so both get identical values. The logging state is passed as the last option.
        TapTapSdk.init(activity, new TapTapSdkOptions(StringUtils.normalize(tapConfig.getClientId()),
                StringUtils.normalize(tapConfig.getClientToken()), 1,
                "taptap", "", true, false,
                null, null, LogUtils.isEnabled()
        ));

        // Built after the core SDK init, from the same activity and the same credentials.
        tapPayment = TapPayment.newBuilder(activity)
                .setClientId(StringUtils.normalize(tapConfig.getClientId()))
                .setClientToken(StringUtils.normalize(tapConfig.getClientToken()))
                .build();
    }


    /**
     * Passes the listener straight to the SDK; no filtering by user or product is done here.
     */
    public static void queryUnfinishedPurchases(PurchasesResponseListener listener) {
        tapPayment.queryUnfinishedPurchaseAsync(listener);
    }

    /**
     * Each id becomes one product entry of type "inapp", in input order, so three ids give one
     * request with three entries. An empty list still sends a request with no entries.
     */
    static void queryProductDetails(List<String> productIds ,ProductDetailsResponseListener listener) {
        List<QueryProductDetailsParams.Product> productList=new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            String productId = productIds.get(i);
            QueryProductDetailsParams.Product iapProduct = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp")
                    .build();
            productList.add(iapProduct);
        }
        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        tapPayment.queryProductDetailsAsync(productDetailsParams, listener);
    }

    /**
     * Buys exactly one product, whose details object must come from an earlier product query. The
     * account id string is attached unchanged to the billing request.
     */
    static void launchPurchaseFlow(Activity activity ,ProductDetails productDetails,String obfuscatedAccountId ,PurchaseUpdatedListener listener) {

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build();

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParams(productDetailsParams)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();
        tapPayment.launchBillingFlow(activity, billingFlowParams,listener);
    }


    /**
     * Finishing takes the order id, order token and purchase token from the same Purchase returned
     * by the SDK; the outcome reaches only the listener.
     */
    static void finishPurchase(Purchase purchase ,FinishPurchaseResponseListener listener) {
        FinishPurchaseParams finishPurchaseParams = FinishPurchaseParams.newBuilder()
                    .setId(purchase.getOrderId())
                    .setOrderToken(purchase.getOrderToken())
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
        tapPayment.finishPurchaseAsync(finishPurchaseParams, listener);
    }


}
