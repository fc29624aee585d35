/*
 * Shows a fixed informational bottom sheet with a header titled from
 * LL.product_invest_cant_have_more_iis_title, a body paragraph in Styles.bodyPrimary and one
 * RED_WHITE button. It keeps no state and takes no arguments. The header close action and the
 * button both call dismiss, so each way out of the sheet simply closes it.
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

class HaveOtherIisBottomSheet : BaseBottomSheet() {

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Passing ::dismiss as a function reference gives the close icon and the button the
            // same closing behaviour, inherited from BaseBottomSheet.
            HeaderPrimary(
                title = LL.product_invest_cant_have_more_iis_title,
                onCloseClick = ::dismiss
            )

            Paragraph(
                text = LL.product_invest_cant_have_more_iis_text,
                style = Styles.bodyPrimary
            )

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
