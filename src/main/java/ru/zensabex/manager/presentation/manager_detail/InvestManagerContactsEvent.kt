/*
 * One-off commands the contacts view model sends to the sheet: run a contact action, share text,
 * or open the estimate sheet.
 */
package ru.zensabex.manager.presentation.manager_detail

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ContactAction

sealed class InvestManagerContactsEvent {
    class Action(val action: ContactAction) : InvestManagerContactsEvent()
    class ShareText(val shareText: String) : InvestManagerContactsEvent()
    class ShowManagerEstimate(val manager: InvestManager) : InvestManagerContactsEvent()
}
