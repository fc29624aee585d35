/*
 * Stand-in for Google Pay's PaymentData (com.google.android.gms.wallet, play-services-wallet), which no public Maven
 * repository serves. Plain stand-in for a payment service: it carries the payment data JSON that a Google Pay
 * result intent holds; with no Google Pay on the device there is none, and getFromIntent returns null.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    /** The extra under which a result intent carries the payment data JSON. */
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        if (intent == null) return null;
        String json = intent.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
