/*
 * One-shot commands that the cards settings screen sends to its view, covering navigation and
 * bottom sheets. Object cases carry no data, while class cases carry the card, autopayment or
 * product they act on.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.product.SpecProductId

sealed class SettingsCardsViewEvent {
    object ShowScopeBlockedBottom : SettingsCardsViewEvent()
    object NavigateAddCard : SettingsCardsViewEvent()
    /**
     * The product id may be null, so navigation can start without a preset product.
     */
    class NavigateAddAutopayment(val specProductId: SpecProductId?) : SettingsCardsViewEvent()
    class NavigateAutopayment(val autopayment: Autopayment) : SettingsCardsViewEvent()
    /**
     * These are plain classes, not data classes, so two events with equal payloads still compare
     * unequal.
     */
    class ShowDeleteCardBottom(val card: Binding) : SettingsCardsViewEvent()
    object ABAccountsInfo : SettingsCardsViewEvent()
}
