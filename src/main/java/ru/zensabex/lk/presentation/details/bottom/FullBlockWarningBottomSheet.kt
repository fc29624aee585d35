/*
 * Shows a bottom sheet warning that a sell or buy action is blocked, and lets the user either go
 * back or continue anyway. The sell flag and an optional label for the return button are stored
 * through fragment argument delegates, while the continue callback is kept in a plain field. All
 * three are set by newInstance before the sheet is shown. Content passes them to the header and
 * body composables, which choose their texts from the flag.
 */
package ru.zensabex.lk.presentation.details.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class FullBlockWarningBottomSheet : BaseBottomSheet() {

    /**
     * Selects the sell texts when true and the buy texts when false, in the title, the paragraph
     * and the secondary button.
     */
    private var isSell by FragmentArgumentsDelegate<Boolean>()
    private var returnButtonText by FragmentArgumentsDelegate<String?>()
    /**
     * Not backed by fragment arguments; it defaults to a no-op until newInstance assigns it.
     */
    private var onContinueClicked: (() -> Unit) = {}

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FullBlockWarningHeader(
                isSell = isSell,
                dismiss = { dismiss() },
            )
            FullBlockWarningContent(
                isSell = isSell,
                returnButtonText = returnButtonText,
                onReturnClicked = {
                    dismiss()
                },
                onContinueClicked = {
                    dismiss()
                    onContinueClicked.invoke()
                },
            )
        }
    }

    companion object {

        /**
         * The instance is configured inside apply, so the arguments exist before the fragment is
         * attached; passing null for returnButtonText makes the return button fall back to
         * LL.back_to_product.
         */
        fun newInstance(
            isSell: Boolean,
            returnButtonText: String? = null,
            onContinueClicked: (() -> Unit),
        ) = FullBlockWarningBottomSheet().apply {
            this.isSell = isSell
            this.returnButtonText = returnButtonText
            this.onContinueClicked = onContinueClicked
        }
    }
}

@Composable
fun FullBlockWarningHeader(
    isSell: Boolean,
    dismiss: () -> Unit
) {
    // The header's close action is wired to dismiss, so tapping it closes the sheet.
    HeaderPrimary(
        title = if (isSell) LL.product_info_sell_title else LL.product_info_buy_title,
        onCloseClick = dismiss,
    )
}

@Composable
fun FullBlockWarningContent(
    isSell: Boolean,
    returnButtonText: String?,
    onReturnClicked: () -> Unit,
    onContinueClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Paragraph(
            if (isSell) LL.product_info_sell_text
            else LL.product_info_buy_text,
            style = Styles.bodyPrimary,
        )
        Space(32.dp)
        // The red-white primary button only returns, while the clear gray secondary button
        // continues; for example, isSell = false labels it LL.product_blocked_replenish_button.
        VerticalButtonBlock(
            button = ButtonParams(
                ButtonType.RED_WHITE,
                returnButtonText ?: LL.back_to_product,
            ),
            onButtonClick = onReturnClicked,
            secondaryButton = ButtonParams(
                ButtonType.CLEAR_GRAY,
                if (isSell) LL.product_blocked_sell_button else LL.product_blocked_replenish_button,
            ),
            onSecondaryButtonClick = onContinueClicked,
        )
    }
}


/**
 * Previews the buy variant with a null return label, so the default back-to-product text is
 * rendered.
 */
@Preview(showBackground = true)
@Composable
private fun BottomSheetPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FullBlockWarningHeader(isSell = false, dismiss = { })
        FullBlockWarningContent(
            isSell = false,
            returnButtonText = null,
            onReturnClicked = {},
            onContinueClicked = {}
        )
    }
}
