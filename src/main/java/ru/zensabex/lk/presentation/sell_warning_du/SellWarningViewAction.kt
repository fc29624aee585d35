/*
 * Closed set of user inputs on the sell warning screen: picking a manager contact channel, asking
 * for a consultation, or continuing the sale.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import ru.zensabex.manager.domain.ContactAction

sealed class SellWarningViewAction {

    /**
     * @param contactAction канал связи с менеджером
     */
    class OnContactOptionSelected(
        val contactAction: ContactAction,
    ) : SellWarningViewAction()

    object OnConsultClick : SellWarningViewAction()

    object OnContinueClick : SellWarningViewAction()
}
