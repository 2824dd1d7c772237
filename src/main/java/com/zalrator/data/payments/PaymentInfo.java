package com.zalrator.data.payments;

/**
 * The payment part of a PaymentFullInfo. No caller reads or sets its contents, so no fields are
 * mapped.
 */
public class PaymentInfo {

    public PaymentInfo() {
    }

    @Override
    public String toString() {
        return "PaymentInfo{}";
    }
}
