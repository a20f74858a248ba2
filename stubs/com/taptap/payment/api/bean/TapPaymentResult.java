// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
package com.taptap.payment.api.bean;

public class TapPaymentResult {
    private final TapPaymentResponseCode responseCode;
    private final String debugMessage;

    public TapPaymentResult(TapPaymentResponseCode responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public TapPaymentResponseCode getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
