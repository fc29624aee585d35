/*
 * Routes a contact action by its type to the matching opener for phone, WhatsApp, Telegram or
 * email, passing the contact string unchanged.
 */
package ru.zensabex.manager.domain

import androidx.fragment.app.Fragment
import ru.zensabex.feature.manager.R
import ru.zensabex.presentation.base.ErrorableView
import ru.zensabex.ui.utils.openEmail
import ru.zensabex.ui.utils.openPhone
import ru.zensabex.ui.utils.openTelegram
import ru.zensabex.ui.utils.openWhatsApp

fun Fragment.openContact(contactAction: ContactAction, view: ErrorableView) {
    when (contactAction.type) {
        ContactType.PHONE -> openPhone(contactAction.contact)
        ContactType.WHATSAPP -> openWhatsApp(contactAction.contact)
        ContactType.TELEGRAM -> openTelegram(contactAction.contact)
        // Only the email branch passes a callback, which shows email_open_error on the given view.
        ContactType.EMAIL -> openEmail(contactAction.contact) {
            view.showErrorMessage(R.string.email_open_error)
        }
    }
}
