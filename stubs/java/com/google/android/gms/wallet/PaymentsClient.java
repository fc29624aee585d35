/*
 * Stand-in for Google Pay's PaymentsClient (com.google.android.gms.wallet, play-services-wallet), which no public
 * Maven repository serves. Plain stand-in for a payment service: with no Google Pay on the device it answers "not
 * ready to pay" and fails every payment request, unless a test's own call to setTestAnswer sets it otherwise.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static boolean readyToPay = false;
    private static String paymentDataJson = null;

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /** For tests: whether Google Pay is ready, and the payment data JSON a payment returns (null fails it). */
    public static void setTestAnswer(boolean ready, String paymentJson) {
        readyToPay = ready;
        paymentDataJson = paymentJson;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!readyToPay || paymentDataJson == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
        return Tasks.forResult(PaymentData.fromJson(paymentDataJson));
    }
}
