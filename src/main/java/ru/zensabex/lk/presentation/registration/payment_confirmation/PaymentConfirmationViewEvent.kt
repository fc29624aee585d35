/*
 * Events sent to the payment confirmation view: card or requisites payment for a guest order,
 * Google Pay, a bank app URI, sheets, banners, a disclaimer, or success.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import android.net.Uri

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult

sealed class PaymentConfirmationViewEvent {
    class PayByCard(
        val order: GuestOrder
    ) : PaymentConfirmationViewEvent()

    class PayByRequisites(
        val order: GuestOrder
    ) : PaymentConfirmationViewEvent()

    /**
     * Holds a Google Play services Task that completes with PaymentData asynchronously, so the
     * receiver handles its completion.
     */
    class OpenGooglePay(
        val paymentData: Task<PaymentData>
    ) : PaymentConfirmationViewEvent()

    /**
     * Pairs the URI to open with the SbpApp it belongs to.
     */
    class ShowBankApp(
        val uri: Uri,
        val info: SbpApp,
    ) : PaymentConfirmationViewEvent()

    class ShowBannerBottomSheet(
        val banner: PurchaseBanner
    ): PaymentConfirmationViewEvent()

    class ShowDisclaimer(val disclaimer: DisclaimerId) : PaymentConfirmationViewEvent()

    class ShowPaymentSuccess(val order: GuestOrder, val paymentResult: GuestPaymentResult) : PaymentConfirmationViewEvent()

    class ShowSbpBottomSheet(val sbpInfos: List<SbpApp>) : PaymentConfirmationViewEvent()

    /**
     * As a data object it is a single instance that is equal to itself.
     */
    data object ShowYandexBanner : PaymentConfirmationViewEvent()
}
