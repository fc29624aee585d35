package ru.zensabex.lk.presentation.details.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Pass the same isSell as FullBlockWarningContent gets, so the title matches the body text and
 * button labels.
 */
@Composable
fun FullBlockWarningHeader(
    isSell: Boolean,
    dismiss: () -> Unit
) {
    // The header's help action is wired to dismiss, so tapping it closes the sheet.
    HeaderPrimary(
        title = if (isSell) LL.product_info_sell_title else LL.product_info_buy_title,
        OnHelpClick = dismiss,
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
            type = Styles.bodyPrimary,
        )
        Space(32.dp)
        // A null returnButtonText falls back to the back-to-product label. The second button's
        // label is the sell one when isSell is true and the replenish one otherwise.
        VerticalButtonBlock(
            button1 = ButtonParams(
                ButtonType.RED_WHITE,
                returnButtonText ?: LL.back_to_product,
            ),
            onClick1 = onReturnClicked,
            button2 = ButtonParams(
                ButtonType.CLEAR_GRAY,
                if (isSell) LL.product_blocked_sell_button else LL.product_blocked_replenish_button,
            ),
            onClick2 = onContinueClicked,
        )
    }
}


/**
 * Previews the buy variant with a null return text, so the default return label is shown.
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
