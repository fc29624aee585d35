/*
 * A bottom sheet that lists the ways to contact a manager: WhatsApp, Telegram and email. The
 * companion factory stores the three contact values in fields, and Content reads them on
 * composition, so a button appears only for a value that is non-null. Each button's click first
 * logs an analytics event, then hands the value to an openX helper together with a lambda that
 * shows an error message. When all three values are null, the sheet shows just the header and the
 * bottom spacing.
 */
package ru.zensabex.lk.support.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.support.R
import ru.zensabex.lk.support.analytics.FAQAnalytics
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.openEmail
import ru.zensabex.ui.utils.openTelegram
import ru.zensabex.ui.utils.openWhatsApp

internal class ManagerMessageBottomSheet : BaseBottomSheet() {

    companion object {
        /**
         * Sets the fields through apply right after construction; passing null for any argument
         * hides that channel's button.
         */
        fun new(email: String?, phone: MobilePhone?, telegramName: String?): ManagerMessageBottomSheet {
            return ManagerMessageBottomSheet().apply {
                this.email = email
                this.phone = phone
                this.telegramName = telegramName
            }
        }
    }

    /**
     * Koin's inject is lazy, so the analytics object is resolved on first use, not when the sheet
     * is created.
     */
    private val analytics: FAQAnalytics by KoinJavaComponent.inject(FAQAnalytics::class.java)

    private var email: String? = null
    private var phone: MobilePhone? = null
    private var telegramName: String? = null

    @Composable
    override fun Content() = Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderPrimary(
            title = stringResource(R.string.support_base_write),
            onCloseClick = ::dismiss,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The number is passed in its canonical form, and the lambda given to openWhatsApp
            // shows the WhatsApp error string.
            phone?.let {
                MessageButton(
                    text = stringResource(id = R.string.whatsapp),
                    icon = R.drawable.ic_whatsapp_24,
                    onClick = {
                        analytics.faqWhatsappClicked(true)
                        openWhatsApp(it.canonical) {
                            showErrorMessage(R.string.whatsapp_error_message)
                        }
                    },
                )
            }
            // The Telegram name is passed to openTelegram exactly as stored.
            telegramName?.let {
                MessageButton(
                    text = stringResource(id = R.string.telegram),
                    icon = R.drawable.ic_telegram_24,
                    onClick = {
                        analytics.faqTelegrammClicked(true)
                        openTelegram(it) {
                            showErrorMessage(R.string.telegram_error_message)
                        }
                    },
                )
            }
            // email is a mutable property, so Kotlin cannot smart-cast it to non-null here; that
            // is why onEmailClicked takes a String? and checks it again.
            if (email != null) {
                MessageButton(
                    text = stringResource(id = R.string.write_letter),
                    icon = R.drawable.ic_envelope_24,
                    onClick = { onEmailClicked(email) },
                )
            }
            // Keeps 24dp of space below the last shown button.
            Space(24.dp)
        }
    }

    @Composable
    private fun MessageButton(
        text: String,
        icon: Int,
        onClick: () -> Unit,
    ) {
        Cell(
            left = Left.Icon(source = ImageSource.Res(icon)),
            middle = Middle.Title(title = text),
            onClick = { onClick() },
        )
    }

    private fun onEmailClicked(
        email: String?,
    ) {
        // The event is logged before the null check, so it is recorded even when no email client
        // is opened.
        analytics.faqWriteLetterClicked()

        email ?: return
        openEmail(email) { showErrorMessage(R.string.email_open_error) }
    }
}
