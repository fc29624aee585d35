/*
 * Describes the one-off commands the payment screen can receive: each subtype asks the view to
 * focus a field, open a selector, sheet or dialog, or hand off to an external payment flow.
 * Subtypes declared as objects carry no data. The classes carry exactly the values the view needs
 * to render or launch that step.
 */
package ru.zensabex.lk.presentation.payment

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.CommissionProduct
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Currency

/**
 * Being sealed, a `when` over these events can be exhaustive without an else branch, so adding a
 * subtype makes such `when` expressions fail to compile until it is handled.
 */
sealed class PaymentScreenEvent {

    object FocusAmountField : PaymentScreenEvent()

    /**
     * These are plain classes, not data classes, so two events with equal fields are not equal and
     * are not merged by equality checks.
     */
    class ShowPaymentSuccess(
        val order: ClientOrder.Single,
        val paymentMethod: PaymentMethod,
        val ordersId: List<OrderId>,
        val additionalPurchase: ClientAdditionalPurchase
    ) : PaymentScreenEvent()

    /**
     * The selected method is nullable, so the receiver must handle the case with no current
     * choice.
     */
    class ShowPaymentMethodSelector(
        val selected: PaymentMethod?,
        val paymentMethods: List<PaymentMethod>
    ) : PaymentScreenEvent()

    class ShowCurrenciesSelector(
        val selected: Currency?,
        val currencies: List<Currency>
    ) : PaymentScreenEvent()

    class ShowOtp(val action: SecureAction) : PaymentScreenEvent()

    class ShowDisclaimer(val disclaimer: DisclaimerId) : PaymentScreenEvent()

    class ShowBankApp(val uri: Uri, val info: SbpApp) : PaymentScreenEvent()

    class ShowBannerBottomSheet(val banner: PurchaseBanner) : PaymentScreenEvent()

    class ShowCommissionBottom(
        val incrementCommission: List<IncrementTariff>,
        val product: CommissionProduct
    ) : PaymentScreenEvent()

    class ShowAcquiring(
        val order: ClientOrder,
        val additionalPurchase: ClientAdditionalPurchase,
        val saveBinding: Boolean
    ) : PaymentScreenEvent()

    class ShowRequisites(
        val order: ClientOrder.Single,
        val additionalPurchase: ClientAdditionalPurchase,
        val currency: Currency
    ) : PaymentScreenEvent()

    object ShowIisFullBottom : PaymentScreenEvent()

    /**
     * The Google Pay task may still be pending when this event arrives, so its result must be
     * awaited or resolved by the receiver.
     */
    class OpenGooglePay(val paymentData: Task<PaymentData>) : PaymentScreenEvent()

    object ShowPhoto: PaymentScreenEvent()

    object ShowYandexCashbackTemporaryBottom: PaymentScreenEvent()

    class ShowSbpBottomSheet(val sbpInfos: List<SbpApp>): PaymentScreenEvent()
}
