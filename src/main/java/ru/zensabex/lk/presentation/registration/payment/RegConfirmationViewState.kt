/*
 * Holds the immutable state of the guest purchase confirmation screen: the product, the payment
 * form, two agreement flags, tokens and optional bank requisites. Flags derived from the input
 * method and from isFullSkippable are computed once per instance. The state also builds the secure
 * OTP action and the single order sent onward. Updates go through the copy-based extensions at the
 * bottom.
 */
package ru.zensabex.lk.presentation.registration.payment

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.value_object.createMobilePhoneOrThrow
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.domain.model.registration.PaymentForm

/**
 * Both agreements start accepted and the action starts disabled; isShaked starts false and changes
 * only through updateError.
 */
data class RegConfirmationViewState(
    val product: PresignProduct,
    val form: PaymentForm = PaymentForm(),
    val agreement: Boolean = true,
    val agreementUsa: Boolean = true,
    val isActionEnabled: Boolean = false,
    val jwt: JwtTokens,
    val bankRequisite: SaleDestination?,
    val activeIis: Pair<OrderItem, ShortAdsProduct>? = null,
    val isShaked: Boolean = false,
    val isFullSkippable: Boolean,
    val method: RegInputMethod,
    val isEsia: Boolean = false,
    val stepper: Pair<Int, Int>
) {
    val isAlfaId = method == RegInputMethod.ALFA_ID
    /**
     * Each trusted flag needs both a matching method and isFullSkippable; for example, ALFA_ID
     * with isFullSkippable false gives isAlfaId true but isAlfaIdTrusted false.
     */
    val isAlfaIdTrusted = isAlfaId && isFullSkippable
    val isEsiaTrusted = method == RegInputMethod.ESIA && isFullSkippable
    val isDigitalrusted = method == RegInputMethod.DIGITAL_PROFILE && isFullSkippable
    val isFund = product.type.isPif

    /**
     * Recomputed on every read; a null bankRequisite yields null, which then goes unchanged into
     * both the OTP action and the single order.
     */
    val purchaseRequisites: PurchaseRequisites?
        get() {
            return bankRequisite?.let {
                PurchaseRequisites(it)
            }
        }

    /**
     * All three conditions must hold, so a valid form with either agreement unchecked still makes
     * the state invalid.
     */
    fun isValid() = form.isValid() && agreement && agreementUsa

    /**
     * Builds the initial state from navigation args; every other field keeps its default, so the
     * form is fresh and no active IIS is set.
     */
    constructor(
        args: GuestPaymentArgs,
        stepper: Pair<Int, Int>,
        method: RegInputMethod,
        isFullSkippable: Boolean
    ) : this(
        product = args.product,
        jwt = args.jwt,
        bankRequisite = args.bankRequisite,
        isFullSkippable = isFullSkippable,
        method = method,
        stepper = stepper,
    )

    /**
     * Uses the product parameter rather than this state's product, takes the phone from the
     * registration data and the public-official flag from the form.
     */
    fun getOtpAction(product: PresignProduct, data: RegistrationData) =
        SecureAction.GuestBuyProduct(
            jwt = jwt,
            firstPurchase = null,
            product = product,
            data = data,
            purchaseRequisites = purchaseRequisites,
            phone = data.phone,
            publicOfficial = form.publicOfficial
        )

    /**
     * Unlike getOtpAction, the phone here comes from the form's phone field rather than from
     * registration data.
     */
    fun getSingleOrder(item: OrderItem, ) = GuestOrder(
        phone = createMobilePhoneOrThrow(form.phone.value),
        orderItem = item,
        jwt = jwt,
        purchaseRequisites = purchaseRequisites,
        publicOfficial = form.publicOfficial
    )
}

/**
 * Both return new copies, so callers must keep the returned state.
 */
fun RegConfirmationViewState.updateError(error: Boolean): RegConfirmationViewState = copy(isShaked = error)
fun RegConfirmationViewState.setForm(form: PaymentForm): RegConfirmationViewState = copy(form = form)
