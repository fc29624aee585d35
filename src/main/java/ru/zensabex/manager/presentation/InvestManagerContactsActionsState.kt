/*
 * Flattens an InvestManager into nullable contact strings and keeps the contact options, so the
 * contacts list can decide which rows to show.
 */
package ru.zensabex.manager.presentation

import android.content.Context
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ManagerContactOptions
import ru.zensabex.ui.utils.isWhatsAppAvailable

class InvestManagerContactsActionsState(
    manager: InvestManager,
    val managerContactOptions: ManagerContactOptions,
) {
    val phone = manager.phone?.toString()
    val telegram = manager.telegramName
    val email = manager.email
    val name = manager.lastFirstName

    /**
     * `null` - no phone or WhatsApp not available
     */
    fun getWhatsAppPhone(context: Context): String? {
        // Checked on every call rather than stored, because the answer depends on the Context
        // passed in.
        return phone?.takeIf { context.isWhatsAppAvailable() }
    }
}
