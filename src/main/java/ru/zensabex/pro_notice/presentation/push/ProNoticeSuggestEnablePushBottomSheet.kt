/*
 * Bottom sheet asking the user to turn on push notifications, showing a header with a remote image
 * and close button, a text paragraph and one button. Callers build it through new(), which stores
 * the click callback on the instance before it is shown. The button runs that callback and then
 * dismisses the sheet, while the header's close action only dismisses.
 */
package ru.zensabex.pro_notice.presentation.push

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

internal class ProNoticeSuggestEnablePushBottomSheet : BaseBottomSheet() {

    /**
     * Kept in an instance field rather than passed to Content, so it is set only by new(); a sheet
     * built any other way leaves it null.
     */
    private var onRequestPushClicked: (() -> Unit)? = null

    companion object {
        fun new(
            onRequestPushClicked: () -> Unit
        ) = ProNoticeSuggestEnablePushBottomSheet().apply {
            this.onRequestPushClicked = onRequestPushClicked
        }
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.pro_notification_notification_settings_title,
                image = ImageSource.Remote(LL.pro_notification_notification_settings_image),
                onCloseClick = ::dismiss
            )

            Paragraph(
                text = LL.pro_notification_notification_settings_text,
                style = Styles.bodyPrimary,
            )

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.pro_notification_notification_settings_button_text,
                ),
                onButtonClick = {
                    onRequestPushClicked?.invoke()
                    dismiss()
                },
            )
        }
    }
}
