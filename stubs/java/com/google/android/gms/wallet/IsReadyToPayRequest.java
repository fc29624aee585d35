/*
 * Stand-in for Google Pay's IsReadyToPayRequest (com.google.android.gms.wallet, play-services-wallet), which no public Maven
 * repository serves: it holds the request JSON that GooglePay builds.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
