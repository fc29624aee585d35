/*
 * One-off events for the sell warning screen, as a sealed hierarchy; only
 * ShowInvestManagerContacts and ContactInvestManager carry data, and the rest are singleton
 * objects.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ContactAction

sealed class SellWarningViewEvent {
    object ShowRequestConsultationSuccess : SellWarningViewEvent()
    object CancelSell : SellWarningViewEvent()
    object ContinueSell : SellWarningViewEvent()
    /**
     * Holds the InvestManager whose contacts are shown.
     */
    class ShowInvestManagerContacts(
        val investManager: InvestManager
    ) : SellWarningViewEvent()

    class ContactInvestManager(
        val contactAction: ContactAction
    ) : SellWarningViewEvent()
}
