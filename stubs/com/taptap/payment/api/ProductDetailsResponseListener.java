// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
package com.taptap.payment.api;

import com.taptap.payment.api.bean.ProductDetails;
import com.taptap.payment.api.bean.TapPaymentResult;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(TapPaymentResult result, List<ProductDetails> details, List<String> unfetchedProductIds);
}
