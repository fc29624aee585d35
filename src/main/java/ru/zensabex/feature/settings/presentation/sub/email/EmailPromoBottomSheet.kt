/*
 * Shows a bottom sheet that displays an email address with an explanation and lets the user either
 * confirm that address or go on to change it. The companion factory sets the email and two
 * callbacks on a new sheet. Content then draws a header with a close action, a scrollable block
 * with the email cell and paragraph, and a fixed two-button block. Each button runs its callback
 * and then dismisses the sheet, while the close icon only dismisses it.
 */
package ru.zensabex.feature.settings.presentation.sub.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.feature.settings.R
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class EmailPromoBottomSheet : BaseBottomSheet() {

    /**
     * Backed by FragmentArgumentsDelegate rather than a plain field; it is assigned in new and
     * read when Content draws the cell.
     */
    private var email: String by FragmentArgumentsDelegate()

    /**
     * Both callbacks default to no-ops, so a sheet built without them just closes on either
     * button.
     */
    private var onApplyClicked: () -> Unit = {}
    private var onChangeClicked: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.email_verification_title,
                image = ImageSource.Res(R.drawable.ic_200_email_confirm),
                onCloseClick = this@EmailPromoBottomSheet::dismiss
            )

            // Only this inner column scrolls, so the header and the button block stay in place
            // when the email or text is long.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Cell(
                    middle = Middle.MultilineTitleInverse(
                        title = stringResource(R.string.settings_profile_change_email_title),
                        text = email
                    ),
                    divider = true
                )

                Paragraph(
                    text = LL.email_verification_text,
                    style = Styles.bodyPrimary,
                    color = CC.text.primary
                )
            }

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.action_apply)
                ),
                onButtonClick = { onApplyClicked(); dismiss() },
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.settings_profile_change_email)
                ),
                onSecondaryButtonClick = { onChangeClicked(); dismiss() },
            )
        }
    }


    companion object {
        /**
         * Builds the sheet with its email and callbacks set before it is shown; the bare
         * constructor leaves email unassigned.
         */
        fun new(
            email: String,
            onApplyClicked: () -> Unit = {},
            onChangeClicked: () -> Unit = {},
        ) = EmailPromoBottomSheet().apply {
            this.email = email
            this.onApplyClicked = onApplyClicked
            this.onChangeClicked = onChangeClicked
        }
    }
}
