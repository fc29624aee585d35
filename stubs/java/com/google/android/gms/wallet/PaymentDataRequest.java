/*
 * Stand-in for Google Pay's PaymentDataRequest (com.google.android.gms.wallet, play-services-wallet), which no public Maven
 * repository serves: it holds the request JSON that GooglePay builds.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
