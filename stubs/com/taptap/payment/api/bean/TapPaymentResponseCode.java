// Stand-in for TapTap's billing SDK (a billing service that cannot run here); see TapPayment.
package com.taptap.payment.api.bean;

public enum TapPaymentResponseCode {
    OK(0), USER_CANCELED(1), NOT_LOGIN(2), DEVELOPER_ERROR(5), ITEM_NOT_OWNED(8);

    public final int value;

    TapPaymentResponseCode(int value) {
        this.value = value;
    }
}
