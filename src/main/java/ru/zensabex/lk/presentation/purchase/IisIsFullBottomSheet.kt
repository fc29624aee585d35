/*
 * Shows a fixed informational bottom sheet titled from
 * LL.product_invest_cant_invest_more_iis_title, with its matching text key as the body. Its layout
 * matches HaveOtherIisBottomSheet, and only the LL keys differ. It holds no state and takes no
 * arguments. Content is aligned to the top and start, and the sheet closes from either the header
 * close action or its single button.
 */
package ru.zensabex.lk.presentation.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

class IisIsFullBottomSheet : BaseBottomSheet() {

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.product_invest_cant_invest_more_iis_title,
                onCloseClick = ::dismiss
            )

            Paragraph(
                text = LL.product_invest_cant_invest_more_iis_text,
                style = Styles.bodyPrimary
            )

            // The button label comes from Android string resources rather than LL, so
            // stringResource resolves it during composition.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.understandably)
                ),
                onButtonClick = ::dismiss
            )
        }
    }
}
