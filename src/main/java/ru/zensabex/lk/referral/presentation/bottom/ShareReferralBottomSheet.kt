/*
 * Shows a bottom sheet after a referral invite, choosing one of two texts by whether the user
 * already has a product. The flag goes into the fragment arguments, while the buy callback is held
 * as a plain field; the companion factory sets both right after construction. Without a product,
 * the red button runs the callback and then dismisses the sheet. The header close button, the
 * "later" button and the single button shown to users with a product only dismiss it.
 */
package ru.zensabex.lk.referral.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class ShareReferralBottomSheet : BaseBottomSheet() {

    /**
     * Kept in the fragment arguments through the delegate; new assigns it before Content first
     * reads it.
     */
    private var hasProduct: Boolean by FragmentArgumentsDelegate()
    /**
     * Held only on this instance, not in the arguments. It defaults to a no-op, so the buy button
     * still dismisses the sheet when no callback is passed.
     */
    private var onBuyClicked: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (hasProduct) HasProductContent() else HasNotProductContent()
        }
    }

    @Composable
    private fun HasNotProductContent() {
        HeaderPrimary(
            title = LL.bottom_sheet_after_invite_title1,
            onCloseClick = ::close
        )
        Paragraph(
            text = LL.bottom_sheet_after_invite_text1,
            style = Styles.bodyPrimary,
        )
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = LL.bottom_sheet_after_invite_buttonname1
            ),
            onButtonClick = ::onBuyClicked,
            secondaryButton = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = stringResource(R.string.action_later)
            ),
            onSecondaryButtonClick = ::close
        )
    }

    @Composable
    private fun HasProductContent() {
        HeaderPrimary(
            title = LL.bottom_sheet_after_invite_title2,
            onCloseClick = ::close
        )
        Paragraph(
            text = LL.bottom_sheet_after_invite_text2,
            style = Styles.bodyPrimary,
        )
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.understandably)
            ),
            onButtonClick = ::close
        )
    }

    private fun onBuyClicked() {
        onBuyClicked.invoke()
        dismiss()
    }

    private fun close() {
        dismiss()
    }

    companion object {

        /**
         * The default empty callback lets callers that show the product variant omit it.
         */
        fun new(hasProduct: Boolean, onBuyClicked: () -> Unit = {}): ShareReferralBottomSheet {
            return ShareReferralBottomSheet().apply {
                this.hasProduct = hasProduct
                this.onBuyClicked = onBuyClicked
            }
        }
    }
}
