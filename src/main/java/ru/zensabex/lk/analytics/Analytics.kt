/*
 * Turns user actions in registration, INN lookup, payment and SBP bank-selection screens into
 * named analytics events sent through AnalyticsTransport, some of them with string parameters
 * built from the product, amount or payment method. Some steps also send a CRM event through
 * SilentSendCrmEventInteractor. SBP purchases and payment failures are passed on to
 * BuyAnalyticsFlow. The one piece of mutable state is refillOption. Callers set it before
 * onPurchase, which reads it only for replenishment; if it was never set, the UNKNOWN value's id
 * is sent.
 */
package ru.zensabex.lk.analytics

import java.util.HashMap

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.analytics.data.RefillOption
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.ConfirmScreenEvent
import ru.zensabex.lk.domain.model.crm_events.InnAutoErrorEvent
import ru.zensabex.lk.domain.model.crm_events.InnServAutoErrorEvent
import ru.zensabex.lk.domain.model.crm_events.client.CabinetPaymentScrnEvent
import ru.zensabex.lk.domain.model.crm_events.client.CrmOpType
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep3EndEvent
import ru.zensabex.lk.domain.model.registration.AddressForm

/**
 * The transport carries the named events, the interactor carries CRM events, and buyAnalyticsFlow
 * takes over where a purchase is paid by SBP or fails.
 */
class Analytics constructor(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor,
    private val buyAnalyticsFlow: BuyAnalyticsFlow
) {
    fun onMoveToLogin() {
        transport.send("af_login_tutorialScreen_5")
    }

    fun onLoadInn() {
        transport.send("af_registration_step2_INN_zapros")
    }

    /**
     * Sends two CRM and transport pairs in a fixed order. The extra SMEV event is sent only when
     * trusted is true.
     */
    fun onMoveToPaymentForm(form: AddressForm, trusted: Boolean) {
        sendCrmEventInteractor(RegistrationStep3EndEvent(form))
        transport.send("af_registration_step3_end")

        // The confirm-screen CRM event takes only the current region and city values from the
        // form.
        sendCrmEventInteractor(ConfirmScreenEvent(form.region.value, form.city.value))
        transport.send("af_reg_step3_end_new_tap")

        if (trusted) {
            transport.send("af_registration_step3_SMEV_gosuslugi")
        }
    }

    fun onInnRequestError(isBackgroundLoading: Boolean, error: Throwable) {
        // Background loads skip the user-facing server-error event, but the CRM event below is
        // still sent for every error.
        if (!isBackgroundLoading) {
            transport.send("af_registration_step2_INN_zapros_error_server")
        }

        // An InvalidInn error sends its message in InnAutoErrorEvent, and a CommonError sends its
        // code and message in InnServAutoErrorEvent. Any other Throwable also gets
        // InnServAutoErrorEvent, with empty code and message.
        when (error) {
            is ApiError.InvalidInn -> sendCrmEventInteractor(InnAutoErrorEvent(error.message))
            is ApiError.CommonError -> {
                sendCrmEventInteractor(InnServAutoErrorEvent(error.code, error.message))
            }
            else -> sendCrmEventInteractor(InnServAutoErrorEvent("", ""))
        }
    }

    fun onLoadInnSuccess(isBackgroundLoading: Boolean) {
        if (!isBackgroundLoading) {
            transport.send("af_registration_step2_INN_zapros_true")
        }
    }

    fun onSecondStepFinished() {
        transport.send("af_registration_step3_adress_scrn")
    }

    /**
     * The event name is the same either way. When a field failed validation, its id is added as
     * the af_next_error parameter.
     */
    fun onSecondStepButtonClick(errorField: Field?) {
        if (errorField != null) {
            transport.send(
                "af_application_address_next_click",
                "af_next_error" to errorField.id.value
            )
        } else {
            transport.send("af_application_address_next_click")
        }
    }

    /**
     * Called only from onRequisiteClick, so the details-screen event always comes just before the
     * requisites tap event.
     */
    private fun openScreenAddRequisite(product: AnalyticsProduct) {
        transport.send(
            "af_cabinet_refill_details",
            "af_details_source" to "1",
            "af_content_id" to product.name,
            "af_product_name" to product.name,
            "af_product_type" to product.type.getAnalyticsId()
        )
    }

    /**
     * The four tap helpers share one parameter shape: the product name, the numeric id as text,
     * the pair from getAnalyticKeyId, and the sum through Double.toString, so 1500.0 is sent as
     * "1500.0".
     */
    private fun onGooglePayClicked(product: AnalyticsProduct, sum: Double) {
        transport.send(
            "af_cabinet_payment_google_pay_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to sum.toString()
        )
    }

    private fun onPayByNewsCardClicked(product: AnalyticsProduct, amount: Double) {
        transport.send(
            "af_cabinet_payment_newcard_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to amount.toString()
        )
    }

    /**
     * Unlike the other tap helpers, this sends two events: the requisite details screen first,
     * then the tap.
     */
    private fun onRequisiteClick(product: AnalyticsProduct, amount: Double) {
        openScreenAddRequisite(product)

        transport.send(
            "af_cabinet_payment_requisites_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to amount.toString()
        )
    }

    private fun onPayByBindingCardClicked(product: AnalyticsProduct, amount: Double) {
        transport.send(
            "af_cabinet_payment_binding_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_sum" to amount.toString()
        )
    }

    /**
     * af_type is "0" for replenishment and "1" for a purchase. The matching CRM event wraps this
     * single product in a list.
     */
    fun openPaymentScreen(product: AnalyticsProduct, isReplenish: Boolean) {
        transport.send(
            "af_cabinet_payment_scrn",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            "af_product_type" to product.type.getAnalyticsId(),
            product.id.getAnalyticKeyId(),
            "af_type" to if (isReplenish) "0" else "1"
        )

        sendCrmEventInteractor(
            CabinetPaymentScrnEvent(
                type = CrmOpType.singleOp(isReplenish),
                products = listOf(product)
            )
        )
    }

    fun onSbpBannerClick(
        product: AnalyticsProduct,
        isReplenish: Boolean,
        sum: Double
    ) {
        transport.send(
            "af_cabinet_payment_sbp_tap",
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_type" to if (isReplenish) "0" else "1",
            "af_sum" to sum.toString()
        )
    }

    /**
     * joinToString uses its default separator, so ["A", "B"] is sent as "A, B".
     */
    fun onSbpBottomSheetShow(banks: List<String>) {
        transport.send(
            "af_cabinet_sbp_banks_scrn",
            "af_banks_name" to banks.joinToString()
        )
    }

    fun onOpenBankApp(bankName: String) {
        transport.send(
            "af_cabinet_sbp_bank_tap",
            "af_bank_name" to bankName
        )
    }

    fun onShowEmptySbpBottomSheet() {
        transport.send("af_cabinet_sbp_emptyBanks_scrn")
    }

    fun openScreenAddNewCard(product: AnalyticsProduct) {
        transport.send(
            "af_cabinet_refill_newcard",
            "af_content_id" to product.name,
            "af_product_name" to product.name,
            "af_product_type" to product.type.getAnalyticsId()
        )
    }

    fun setPaymentMethod(
        paymentType: PaymentMethod,
        isReplenish: Boolean,
        product: AnalyticsProduct
    ) {
        // The same source-selection action is reported under a refill name or a purchase step-4
        // name, depending on isReplenish.
        val s = if (isReplenish) {
            "af_cabinet_refill_source_set"
        } else {
            "af_content_purchase_step4_card_set"
        }

        transport.send(
            s,
            "af_payment_source" to paymentType.getAnalyticsId(),
            "af_content_id" to product.name,
            "af_product_name" to product.name,
            "af_product_type" to product.type.getAnalyticsId()
        )
    }

    /**
     * Only the replenishment branch attaches product parameters; the purchase branch sends the
     * bare event name.
     */
    fun clickOnSelectPaymentMethod(isReplenish: Boolean, product: AnalyticsProduct) {
        if (isReplenish) {
            transport.send(
                "af_cabinet_refill_source",
                "af_content_id" to product.name,
                "af_product_name" to product.name,
                "af_product_type" to product.type.getAnalyticsId()
            )
        } else {
            transport.send("af_content_purchase_step4_card")
        }
    }

    fun onClientPurchaseSmsError() {
        transport.send("af_content_purchase_step3_error")
    }

    fun onClientPurchaseSmsSuccess(product: AnalyticsProduct) {
        transport.send(
            "af_content_purchase_step3_end",
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_product_type" to product.type.getAnalyticsId(),
            "af_content_id" to product.name,
            "af_product_name" to product.name
        )
    }

    /**
     * Mutable and shared between calls. It is read only in onPurchase, and only when isReplenish
     * is true.
     */
    var refillOption = RefillOption.UNKNOWN

    /**
     * af_options is fixed at "0" here and does not read refillOption.
     */
    fun refillOver(product: AnalyticsProduct) {
        transport.send(
            "af_cabinet_product_refill_over",
            "af_content_id" to product.name,
            "af_product_name" to product.name,
            "af_product_type" to product.type.getAnalyticsId(),
            "af_options" to "0"
        )
    }

    /**
     * Runs in three stages: a tap event for the chosen method, an optional sum-changed event, then
     * the end event with the full parameter map. ABAccount sends no tap event but still reaches
     * the later stages.
     */
    fun onPurchase(
        product: AnalyticsProduct,
        isReplenish: Boolean,
        paymentMethod: PaymentMethod,
        amount: Money,
        initialAmount: Double,
    ) {
        when (paymentMethod) {
            is PaymentMethod.Requisite -> onRequisiteClick(product, amount.amount)
            is PaymentMethod.NewCard -> onPayByNewsCardClicked(product, amount.amount)
            is PaymentMethod.Binding -> onPayByBindingCardClicked(product, amount.amount)
            is PaymentMethod.GooglePay -> onGooglePayClicked(product, amount.amount)
            is PaymentMethod.ABAccount -> {
            }
            is PaymentMethod.SBP -> {
                // This return means SBP purchases emit neither the sum-changed event nor the end
                // event from this method; BuyAnalyticsFlow handles them instead.
                return buyAnalyticsFlow.onPayBySbpClicked(product, isClient = true)
            }
        }

        // This is an exact Double comparison. An initial 1000.0 paid as 1500.0 sends the sum
        // event, while an equal amount skips it.
        if (initialAmount != amount.amount) {

            val s = if (isReplenish) {
                "af_cabinet_refill_sum"
            } else {
                "af_content_purchase_step4_sum"
            }

            transport.send(s)
        }

        // A map is built here rather than vararg pairs, so af_options can be added only for
        // replenishment.
        val map = HashMap<String, String>()
        map["af_content_id"] = product.name
        map["af_product_name"] = product.name
        map["af_product_type"] = product.type.getAnalyticsId()
        map["af_payment_system"] = paymentMethod.getAnalyticsId()
        map["af_sum"] = amount.amount.toString()

        if (isReplenish) {
            // The id of whatever refillOption the caller last set, or UNKNOWN's id if it was never
            // set.
            map["af_options"] = refillOption.id
        }

        val s = if (isReplenish) {
            "af_cabinet_refill_end"
        } else {
            "af_content_purchase_step4_end"
        }

        transport.send(s, map)
    }

    /**
     * The single name fills both the content id and the product name parameters.
     */
    fun onFundUserDataConfirmAction(name: String) {
        transport.send(
            "af_content_purchase_step2_end",
            "af_content_id" to name,
            "af_product_name" to name
        )
    }

    fun onRawAddressClick() {
        transport.send("af_reg_step3_one_line_address_tap")
    }

    fun onPaymentFailure() {
        buyAnalyticsFlow.onPaymentFailure()
    }
}
