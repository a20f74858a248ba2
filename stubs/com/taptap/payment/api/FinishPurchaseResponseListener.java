// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
package com.taptap.payment.api;

import com.taptap.payment.api.bean.Purchase;
import com.taptap.payment.api.bean.TapPaymentResult;

public interface FinishPurchaseResponseListener {
    void onFinishPurchaseResponse(TapPaymentResult result, Purchase purchase);
}
