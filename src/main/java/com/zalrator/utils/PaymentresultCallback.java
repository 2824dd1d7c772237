package com.zalrator.utils;

/**
 * Told when the user closes the payment result popup, so the caller can leave the payment screen.
 */
public interface PaymentresultCallback {
    void returnBack();
}
