/*
 * Events for the select-requisites presentation: focus request, close, moving on with a sale
 * destination, OTP for an agreement action, and showing account registration with an optional URL.
 */
package ru.zensabex.lk.select_requisites.presentation

import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.core.domain.model.client_operations.SaleDestination

sealed class SelectBankRequisiteEvent {
    object RequestFocus : SelectBankRequisiteEvent()
    object Close : SelectBankRequisiteEvent()
    class ToNextStep(
        val destination: SaleDestination
    ) : SelectBankRequisiteEvent()

    class Otp(val action: ABAgreementSecureAction) : SelectBankRequisiteEvent()
    class ShowAccountRegistration(val url: String? = null) : SelectBankRequisiteEvent()
}
