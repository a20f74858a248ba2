/*
 * Implements the TapTap payment channel on top of the BasePayment flow, delegating every SDK call
 * to TapPaymentHelper. A payment queries product details, launches the billing flow tagged with
 * the gateway order id, verifies the returned order with the server through
 * CaptchaApi.verifyOrder, then finishes the purchase with the SDK, and success is reported only
 * after the finish succeeds. Recovery of unfinished purchases keeps the same verify-then-finish
 * order, either for all pending purchases at once or for one product on consume. The outcome of
 * each step is written to RecordManager under this channel's name.
 */
package com.wellevia.global.core.moudle.payment.taptap;

import android.app.Activity;
import android.content.Intent;

import com.taptap.payment.api.FinishPurchaseResponseListener;
import com.taptap.payment.api.ProductDetailsResponseListener;
import com.taptap.payment.api.PurchaseUpdatedListener;
import com.taptap.payment.api.PurchasesResponseListener;
import com.taptap.payment.api.bean.ProductDetails;
import com.taptap.payment.api.bean.Purchase;
import com.taptap.payment.api.bean.TapPaymentResponseCode;
import com.taptap.payment.api.bean.TapPaymentResult;
import com.wellevia.gateway.core.IGWSdkAPICallback;
import com.wellevia.gateway.core.bean.Product;
import com.wellevia.gateway.core.bean.PurchaseInfo;
import com.wellevia.gateway.core.bean.param.InitParam;
import com.wellevia.global.base.utils.LogUtils;
import com.wellevia.global.core.bean.PayRequestBean;
import com.wellevia.global.core.moudle.payment.BasePayment;
import com.wellevia.global.core.moudle.record.RecordManager;
import com.wellevia.global.core.network.CaptchaApi;
import com.wellevia.global.core.network.http.callback.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <ul>
 *   渠道名：TapTap
 * </ul>
 */
public class TapTapPayment extends BasePayment {

    /**
     * Returns the single shared instance, created by the holder class when it is first accessed.
     */
    public static TapTapPayment getInstance() {
        return TapTapPayment.InstanceHolder.instance;
    }

    static class InstanceHolder {
        private static TapTapPayment instance = new TapTapPayment();
    }

    /**
     * Channel name passed as the first argument of every RecordManager call below.
     */
    @Override
    public String getChannelName() {
        return "TapTap";
    }

    /**
     * Base setup runs first, then the SDK client is created; every other override here relies on
     * that client.
     */
    @Override
    public void init(Activity activity, InitParam initParam) {
        super.init(activity, initParam);
        TapPaymentHelper.initSdk(activity);
    }

    /**
     * Runs with no caller callback: each unfinished purchase is verified with the server and, if
     * accepted, finished with the SDK, and only records are kept of the outcome.
     */
    @Override
    public void queryUnconsumedPurchases(final Activity activity, final String uid) {
        super.queryUnconsumedPurchases(activity, uid);
        TapPaymentHelper.queryUnfinishedPurchases(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(TapPaymentResult tapPaymentResult, List<Purchase> purchases) {
                if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                    // A null or empty list means nothing is pending, and nothing is recorded.
                    if(purchases!=null && ! purchases.isEmpty()){
                        LogUtils.info("---TapTapPayImpl---未消耗："+purchases);
                        // Each purchase gets its own verify request, so a failure on one does not
                        // stop the others.
                        for (final Purchase pending : purchases) {
                        // Passes false here, where consume and pay pass true.
                        CaptchaApi.verifyOrder(activity, false, pending.getOrderId(), new ApiCallback<Object>(activity) {
                            @Override
                            protected String setTag() {
                                return activity.toString();
                            }
                            @Override
                            protected void onError(int code, String message) {
                                // A failed verification is only recorded; the purchase is not
                                // finished.
                                RecordManager.getInstance().recordVerify(getChannelName(),pending.getProductId(), uid, "failed",message);
                            }

                            @Override
                            protected void onSuccess(Object data) {
                                RecordManager.getInstance().recordVerify(getChannelName(),pending.getProductId(), uid, "success","");
                                // The purchase is finished only after the server has accepted its
                                // order.
                                TapPaymentHelper.finishPurchase(pending,new FinishPurchaseResponseListener() {
                                        @Override
                                       public void onFinishPurchaseResponse(TapPaymentResult tapPaymentResult, Purchase purchase) {
                                           if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                                               RecordManager.getInstance().recordFinish(getChannelName(),pending.getProductId(), uid, pending.getExtra(), "success","");
                                           } else {
                                               // Failure detail is the code value, a colon and the
                                               // debug message, so a code value of 3 with message
                                               // "x" is recorded as "3: x".
                                               RecordManager.getInstance().recordFinish(getChannelName(),pending.getProductId(), uid, pending.getExtra(), "failed",tapPaymentResult.getResponseCode().value+": "+tapPaymentResult.getDebugMessage());
                                           }
                                       }
                                });
                            }
                        });
                        }
                    }
                } else {
                    // A failed query is recorded with an empty product field, since no single
                    // product is involved.
                    RecordManager.getInstance().recordQueryPurchasesFailed(getChannelName(), "", tapPaymentResult.getResponseCode().value+": "+tapPaymentResult.getDebugMessage());
                }
            }

        });
    }


    /**
     * Reports the products found to the caller; ids with no details are left out of the result
     * instead of failing the whole query.
     */
    @Override
    public void querySkuDetails(final Activity activity, final List<String> productIds, final boolean isGetType, final IGWSdkAPICallback.ISdkSkuDetailsCallback callback) {
        super.querySkuDetails(activity, productIds, isGetType, callback);
        TapPaymentHelper.queryProductDetails(productIds, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(TapPaymentResult tapPaymentResult, List<ProductDetails> productDetailsList, List<String> invalidProductIds) {
                if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                    final List<Product> products = new ArrayList<>();
                    List<String> skus = new ArrayList<>();
                    // A null details list with an OK code still ends in success with an empty
                    // product list.
                    if (productDetailsList != null) {
                        for (ProductDetails productInfo : productDetailsList) {
                            Product product = new Product();
                            product.setProductId(productInfo.getProductId());
                            product.setDesc(productInfo.getDescription());
                            // Each product is read as a one-time purchase offer, matching the
                            // "inapp" type used for the query.
                            product.setCurrency(productInfo.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                            // The raw micros amount is stored as text without conversion, so an
                            // amount of 6000000 becomes "6000000".
                            product.setPrice(Long.toString(productInfo.getOneTimePurchaseOfferDetails().getPriceAmountMicros() ));
                            product.setSymbolPrice(productInfo.getOneTimePurchaseOfferDetails().getFormatterPrice());
                            product.setTitle(productInfo.getName());
                            products.add(product);
                            skus.add(productInfo.getProductId());
                        }

                    }


                    // Records the ids actually returned, not the ids that were asked for.
                    RecordManager.getInstance().recordQueryProductsSuccess(getChannelName(), skus.toString());

                    // invalidProductIds holds ids that returned no details. They are only recorded, and the
                    // callback still receives the products that were found.
                    if (invalidProductIds != null && !invalidProductIds.isEmpty()) {
                        RecordManager.getInstance().recordInvalidProducts(getChannelName(), invalidProductIds.toString());
                    }

                    // Both success and failure are delivered to the caller on the activity's UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onQuerySuccess(products);
                        }
                    });

                } else {
                    RecordManager.getInstance().recordQueryProductsFailed(getChannelName(), productIds.toString(), tapPaymentResult.getResponseCode().value+":"+tapPaymentResult.getDebugMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The caller gets only the numeric response code; the debug message
                            // goes to the record.
                            callback.onQueryFailure(tapPaymentResult.getResponseCode().value);
                        }
                    });
                }
            }
        });
    }
    /**
     * Completes an already paid purchase of one product: finds its unfinished purchase, verifies
     * it with the server, finishes it with the SDK, and reports through the base class callbacks.
     */
    @Override
    public void consume(final Activity activity, final String uid, final String productId, final IGWSdkAPICallback.ISdkConsumeCallback callback) {
        super.consume(activity, uid, productId, callback);
        TapPaymentHelper.queryUnfinishedPurchases(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(TapPaymentResult tapPaymentResult, List<Purchase> purchases) {
                // The query result is logged at error level on every response, successful or not.
                LogUtils.error("onQueryPurchasesResponse: "+tapPaymentResult.getResponseCode().value+":"+tapPaymentResult.getDebugMessage());
                if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                    //没有权益
                    Purchase entitlementPayment = null;
                    if(purchases!=null && ! purchases.isEmpty()){
                        LogUtils.info("---TapTapPayImpl---未消耗："+purchases);
                        // There is no break, so if several unfinished purchases share the product
                        // id the last one in the list is used; with orders A then B for the same
                        // id, B is verified and finished.
                        for (Purchase purchase:  purchases) {
                              if(purchase.getProductId().equals(productId)){
                                  entitlementPayment=purchase;
                              }
                        }
                    }

                    // No matching purchase, an empty or null list, a NOT_LOGIN code and any other
                    // failure code all end in onPurchaseNoOrder.
                    if (entitlementPayment == null) {
                        onPurchaseNoOrder(activity);
                    } else {
                        LogUtils.info("---TapTapPayImpl---" +entitlementPayment.toString());
                        RecordManager.getInstance().recordConsumeStart(getChannelName(), productId, uid);
                        // Copied to a final local because entitlementPayment is reassigned and so
                        // cannot be captured by the anonymous callbacks.
                        final Purchase pendingPurchase = entitlementPayment;
                        CaptchaApi.verifyOrder(activity, true, entitlementPayment.getOrderId(), new ApiCallback<Object>(activity) {
                            @Override
                            protected String setTag() {
                                return activity.toString();
                            }
                            @Override
                            protected void onError(int code, String message) {
                                RecordManager.getInstance().recordVerify(getChannelName(), productId, uid, "failed",message);
                                // A server rejection is passed on with the server's own error
                                // code.
                                onPurchaseError(activity,code);
                            }

                            @Override
                            protected void onSuccess(Object data) {
                                RecordManager.getInstance().recordVerify(getChannelName(), productId, uid, "success","");
                                TapPaymentHelper.finishPurchase(pendingPurchase,new FinishPurchaseResponseListener() {
                                    @Override
                                    public void onFinishPurchaseResponse(TapPaymentResult tapPaymentResult, Purchase purchase) {
                                        if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                                            // The finish record uses the gatewayOrderId field
                                            // rather than any id taken from the purchase.
                                            RecordManager.getInstance().recordFinish(getChannelName(), productId, uid, gatewayOrderId, "success","");
                                            // Success is reported only after both server
                                            // verification and the SDK finish have succeeded.
                                            onPurchaseSuccess(activity);
                                        } else {
                                            RecordManager.getInstance().recordFinish(getChannelName(), productId, uid, gatewayOrderId, "failed",String.valueOf(tapPaymentResult.getResponseCode()));
                                            onPurchaseError(activity, tapPaymentResult.getResponseCode().value);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.NOT_LOGIN) {
                    // NOT_LOGIN has its own branch but the same outcome as any other failure code.
                    onPurchaseNoOrder(activity);
                } else {
                    onPurchaseNoOrder(activity);
                }
            }

        });
    }

    /**
     * Buys one product: queries its details, launches the billing flow tagged with the gateway
     * order id, then verifies and finishes the purchase before reporting success. A failure at any
     * stage goes to onPayError with a code, and a user cancellation goes to onPayCancel.
     */
    @Override
    public void pay(final Activity activity, final PayRequestBean bean, final IGWSdkAPICallback.ISdkPayCallback callback) {
        super.pay(activity, bean, callback);
        final List<String> productIds = new ArrayList<>();
        // Only the requested product id is queried, so at most its details are expected back.
        productIds.add(bean.getProductId());
        TapPaymentHelper.queryProductDetails(productIds, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(TapPaymentResult tapPaymentResult, List<ProductDetails> productDetailsList, List<String> invalidProductIds) {
                if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                    // An OK response with no details is reported with the fixed code -5.
                    if (productDetailsList == null || productDetailsList.isEmpty()) {
                        onPayError(activity, -5);
                    } else {
                        final List<Product> products = new ArrayList<>();
                        List<String> skus = new ArrayList<>();
                        for (ProductDetails productInfo : productDetailsList) {
                            Product product = new Product();
                            product.setProductId(productInfo.getProductId());
                            product.setDesc(productInfo.getDescription());
                            product.setCurrency(productInfo.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                            product.setPrice(Long.toString(productInfo.getOneTimePurchaseOfferDetails().getPriceAmountMicros() ));
                            product.setSymbolPrice(productInfo.getOneTimePurchaseOfferDetails().getFormatterPrice());
                            product.setTitle(productInfo.getName());
                            products.add(product);
                        }

                        // The returned ids are collected in a second pass for the success record.
                        for (int i = 0; i < productDetailsList.size(); i++) {
                            skus.add(productDetailsList.get(i).getProductId());
                        }
                        RecordManager.getInstance().recordQueryProductsSuccess(getChannelName(), skus.toString());

                        // Only the first details entry is bought. The gateway order id goes into
                        // the billing request's account id as extra params built from a one-entry
                        // map keyed "sdkOrderId".
                        TapPaymentHelper.launchPurchaseFlow(activity,productDetailsList.get(0),buildExtraParams(Collections.singletonMap("sdkOrderId", bean.getGatewayOrderId())),new PurchaseUpdatedListener() {
                            @Override
                            public void onPurchaseUpdated(TapPaymentResult tapPaymentResult, Purchase purchase) {
                                // An OK code with no purchase object falls through to the last
                                // branch and is reported as an error carrying the OK code value.
                                if(tapPaymentResult.getResponseCode() ==  TapPaymentResponseCode.OK && purchase!= null ){
                                    CaptchaApi.verifyOrder(activity, true, purchase.getOrderId(), new ApiCallback<Object>(activity) {
                                        @Override
                                        protected String setTag() {
                                            return activity.toString();
                                        }
                                        @Override
                                        protected void onError(int code, String message) {
                                            RecordManager.getInstance().recordVerify(getChannelName(), productId, uid, "failed",message);
                                            // A verification failure is reported with the fixed
                                            // code 1, not with the server's error code.
                                            onPayError(activity,1);
                                        }

                                        @Override
                                        protected void onSuccess(Object data) {
                                            // From here on, records take the product, user and
                                            // gateway order id from the request bean.
                                            RecordManager.getInstance().recordVerify(getChannelName(), bean.getProductId(), bean.getUid(), "success","");
                                            TapPaymentHelper.finishPurchase(purchase,new FinishPurchaseResponseListener() {
                                                @Override
                                                public void onFinishPurchaseResponse(TapPaymentResult tapPaymentResult, Purchase purchase) {
                                                    if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK) {
                                                        RecordManager.getInstance().recordFinish(getChannelName(), bean.getProductId(), bean.getUid(),bean.getGatewayOrderId(), "success","");
                                                        // Success carries the gateway order id from the
                                                        // request and an empty PurchaseInfo, not data from
                                                        // the finished purchase.
                                                        onPaySuccess(activity, bean.getGatewayOrderId(), new PurchaseInfo());
                                                    } else {
                                                        RecordManager.getInstance().recordFinish(getChannelName(), bean.getProductId(), bean.getUid(), bean.getGatewayOrderId(), "failed",String.valueOf(tapPaymentResult.getResponseCode()));
                                                        // A finish failure passes the SDK code value to the
                                                        // caller.
                                                        onPayError(activity, tapPaymentResult.getResponseCode().value);
                                                    }
                                                }
                                            });
                                        }
                                    });

                                }else if(tapPaymentResult.getResponseCode() ==   TapPaymentResponseCode.USER_CANCELED){
                                    onPayCancel(activity);
                                }else{
                                    onPayError(activity, tapPaymentResult.getResponseCode().value);
                                }
                            }
                        });
                    }
                } else {
                    // A failed query records the single requested id and passes the SDK code value
                    // on to the caller.
                    RecordManager.getInstance().recordQueryProductsFailed(getChannelName(), bean.getProductId(), tapPaymentResult.getResponseCode().value+":"+tapPaymentResult.getDebugMessage());
                    onPayError(activity, tapPaymentResult.getResponseCode().value);
                }
            }
        });

    }

    /**
     * Only delegates to the base class; no TapTap-specific handling is added here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
