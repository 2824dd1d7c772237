package com.zalrator.utils;

/**
 * Return addresses sent with a pending payment. The payment pages redirect the web view to one of
 * them when the payment ends, and the web view screens watch for that redirect.
 */
public final class Constant {

    public static final String BACK_URL_PAYPAL_OK = "http://webservice.payments.example/paypal/success";
    public static final String BACK_URL_PAYPAL_KO = "http://webservice.payments.example/paypal/cancel";

    public static final String BACK_URL_PAGOPA_OK = "http://webservice.payments.example/pagopa/success";
    public static final String BACK_URL_PAGOPA_KO = "http://webservice.payments.example/pagopa/cancel";

    private Constant() {
    }
}
