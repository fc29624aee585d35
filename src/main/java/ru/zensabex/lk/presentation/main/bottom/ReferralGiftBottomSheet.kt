/*
 * Shows a bottom sheet with a referral title, a remote image and text, plus one button that runs a
 * caller-supplied action and then closes the sheet. The sheet is built through newInstance, which
 * stores the action before the sheet is shown. Content reads that action only when the button is
 * pressed.
 */
package ru.zensabex.lk.presentation.main.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles

class ReferralGiftBottomSheet : BaseBottomSheet() {

    /**
     * Defaults to a no-op, so a sheet created without newInstance only closes when the button is
     * pressed.
     */
    private var onActionClicked: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Only the header and paragraph are inside the scrolling column. The button block sits
            // outside it, so it stays below the scrolled content instead of scrolling with it.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                HeaderPrimary(
                    title = LL.referral_main_sheet_title,
                    image = ImageSource.Remote(url = LL.referral_inviter_image),
                    onCloseClick = ::dismiss,
                )
                Paragraph(
                    text = LL.referral_main_sheet_text,
                    style = Styles.bodyPrimary,
                )
            }

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.details),
                ),
                {
                    // The caller's action runs first and dismiss second, so each press both
                    // triggers the action and closes the sheet.
                    onActionClicked()
                    dismiss()
                },
            )
        }
    }

    companion object {

        fun newInstance(
            onActionClicked: () -> Unit,
        ): ReferralGiftBottomSheet {
            // apply sets the action on the new instance and returns that same instance.
            return ReferralGiftBottomSheet().apply {
                this.onActionClicked = onActionClicked
            }
        }
    }
}
