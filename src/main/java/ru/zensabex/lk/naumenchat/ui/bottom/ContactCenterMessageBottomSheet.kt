/*
 * Shows a bottom sheet with a header, a work-time paragraph and two contact buttons, one for
 * WhatsApp and one for Telegram. Each button first reports the click to chat analytics. It then
 * passes a fixed phone number or bot user name to a helper that opens the app, and shows a
 * localized error message if opening fails. Analytics is resolved lazily through the chat DI
 * module and is only used inside the click handlers, so the lookup waits until the first tap.
 */
package ru.zensabex.lk.naumenchat.ui.bottom

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.naumenchat.R
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.naumenchat.di.ChatDiModule
import ru.zensabex.lk.naumenchat.di.getDiModule
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.openTelegram
import ru.zensabex.ui.utils.openWhatsApp

private const val whatsAppNumber = "+70000000000"

/**
 * Stored as a full link, but the Telegram button strips the link prefix and passes only the user
 * name.
 */
private const val telegramBotUrl = "https://t.me/ExampleSupportBot"

internal class ContactCenterMessageBottomSheet : BaseBottomSheet() {

    private val diModule: ChatDiModule by lazy { getDiModule() }
    private val analytics: ChatAnalytics by lazy { diModule.chatAnalytics }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(R.string.weldalix_contact_center_bottom_title),
                onCloseClick = {
                    dismiss()
                }
            )

            Paragraph(
                text = LL.weldalix_work_time,
                style = Styles.bodyPrimary,
                color = CC.text.primary
            )

            MessageButton(
                text = stringResource(R.string.whatsapp),
                icon = R.drawable.ic_whatsapp_24,
            ) {
                // Reported before the open attempt, so a click is counted even when opening
                // WhatsApp fails.
                analytics.onChatWhatsappClicked()
                openWhatsApp(
                    phone = whatsAppNumber,
                    onError = { showErrorMessage(R.string.whatsapp_error_message) }
                )
            }

            MessageButton(
                text = stringResource(R.string.telegram),
                icon = R.drawable.ic_telegram_24
            ) {
                analytics.onChatTelegramClicked()
                openTelegram(
                    userName = telegramBotUrl.removePrefix("https://t.me/"),
                    onError = { showErrorMessage(R.string.telegram_error_message) }
                )
            }

            // Adds 24 dp of space below the last button.
            Space(24.dp)
        }
    }

    @Composable
    private fun MessageButton(text: String, @DrawableRes icon: Int, onClick: () -> Unit) {
        Cell(
            left = Left.Icon(ImageSource.Res(icon)),
            middle = Middle.Title(text),
            onClick = { onClick() },
        )
    }

    companion object {

        /**
         * Builds a new sheet with no arguments.
         */
        fun new(): ContactCenterMessageBottomSheet = ContactCenterMessageBottomSheet()
    }
}
