/*
 * Closed set of events from registration confirmation, covering navigation, OTP, pin or password
 * setup, bottom sheets, a PDF agreement, warnings, payment and form editing. Because the class is
 * sealed, a when over it can be exhaustive without else, so a new subclass must be handled in each
 * such when.
 */
package ru.zensabex.lk.presentation.registration.payment

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination

sealed class RegConfirmationViewEvent {
    object NavigateMain: RegConfirmationViewEvent()

    /**
     * These are plain classes, not data classes, so two events with equal fields still compare
     * unequal.
     */
    class ToOtp(
        val action: SecureAction.GuestBuyProduct
    ) : RegConfirmationViewEvent()

    /**
     * Carries a single token string, while CreatePassword carries the full JwtTokens.
     */
    class SetPincode(
        val token: String,
        val dest: PinCreateDestination,
    ): RegConfirmationViewEvent()

    class CreatePassword(
        val jwt: JwtTokens,
        val dest: PinCreateDestination,
    ): RegConfirmationViewEvent()

    class ShowPublicFacesBottom(
        val selected: SelectorVariant,
        val all: List<SelectorVariant>
    ): RegConfirmationViewEvent()

    class ShowPdfAgreement(val uri: String): RegConfirmationViewEvent()

    class YouHaveIis(
        val ads: ShortAdsProduct
    ): RegConfirmationViewEvent()

    class Warning(val text: String): RegConfirmationViewEvent()

    class Payment(
        val order: GuestOrder,
        val requisites: SaleDestination?
    ): RegConfirmationViewEvent()

    class EditForm(val formId: FormId, val active: Field): RegConfirmationViewEvent()
}
