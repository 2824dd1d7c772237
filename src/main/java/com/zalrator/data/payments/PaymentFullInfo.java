/*
 * Bundles a Verbale with its PaymentInfo, and Gson uses payment_info as the key for paymentInfo.
 * The constructor also creates a fresh App instance, which has no accessor and is left out of
 * toString. uniqueId is not set by the constructor and stays null until setUniqueId is called.
 */
package com.zalrator.data.payments;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.concilia.common.Verbale;
import com.zalrator.data.utils.App;

public class PaymentFullInfo {
    private Verbale verbale;
    private String uniqueId;
    private App app;

    @SerializedName("payment_info")
    private PaymentInfo paymentInfo;

    public PaymentFullInfo(Verbale verbale, PaymentInfo paymentInfo) {
        this.verbale = verbale;
        this.paymentInfo = paymentInfo;
        this.app = new App();
    }

    public Verbale getVerbale() {
        return verbale;
    }

    public void setVerbale(Verbale verbale) {
        this.verbale = verbale;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        return "PaymentFullInfo{" +
                "verbale=" + verbale +
                ", uniqueId='" + uniqueId + '\'' +
                ", paymentInfo=" + paymentInfo +
                '}';
    }
}
