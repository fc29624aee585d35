/*
 * Formats a manager's contact details as shareable text from a localized template. It picks the
 * Telegram variant only when a Telegram name exists, and a missing phone or email becomes an empty
 * string.
 */
package ru.zensabex.manager.presentation.util

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.utils.replace
import ru.zensabex.lk.LL

internal val InvestManager.managerShareText get() = getManagerShareText(
    lastFirstName = lastFirstName,
    telegramName = telegramName,
    phone = phone?.toString() ?: "",
    email = email ?: ""
)

internal fun getManagerShareText(
    lastFirstName : String,
    telegramName: String?,
    phone: String,
    email: String,
) : String {
    // An empty but non-null Telegram name still picks the with-Telegram template.
    return if (telegramName != null)
        LL.template_manager_contacts_with_telegram.replace(
            "%managerName%" to lastFirstName,
            "%phone%" to phone,
            "%telegram%" to telegramName,
            "%email%" to email
        )
    else
        LL.template_manager_contacts_without_telegram.replace(
            "%managerName%" to lastFirstName,
            "%phone%" to phone,
            "%telegram%" to "",
            "%email%" to email
        )
}
