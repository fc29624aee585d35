/*
 * Shows a bottom sheet that explains one rebalance recommendation: a header with a close action, a
 * scrollable body of texts and two remote images taken from the recommendation in args, and one
 * button pinned at the bottom. Instances are built through new, which sets args and the click
 * callback before the sheet is shown, because Content reads args while composing. The button runs
 * the callback and then dismisses the sheet, while the header's close action only dismisses it.
 */
package ru.zensabex.rebalance.presentation.details

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class RebalanceDetailsBottomSheet : BaseBottomSheet() {
    /**
     * Read by Content for every text and image URL in the body, so it must be assigned, as new
     * does, before the sheet composes.
     */
    private var args: RebalanceDetailsArgs by FragmentArgumentsDelegate()

    /**
     * Only new replaces this empty default; an instance created any other way makes the button do
     * nothing except dismiss the sheet.
     */
    private var onRebalanceClick: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.wrapContentHeight().background(CC.background.primary),
        ) {
            // Closing from the header goes straight to dismiss and never calls onRebalanceClick.
            HeaderPrimary(
                title = LL.rebalancing_perfect_portfolio_title,
                onCloseClick = this@RebalanceDetailsBottomSheet::dismiss
            )

            // A weight with fill set to false lets this middle column shrink below its content
            // when the sheet is short of space, so the header and button stay visible and the body
            // scrolls instead. When space allows, it takes only the height it needs.
            Column(
                modifier = Modifier.weight(1f, false).verticalScroll(rememberScrollState())
            ) {
                // perfect portfolio text
                Paragraph(
                    text = LL.rebalancing_perfect_portfolio_text,
                    style = Styles.bodyPrimary,
                )

                // detail image
                Image(
                    painter = rememberAsyncImagePainter(model = args.rebalance.image2Url),
                    contentDescription = "rebalance.image2Url",
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp).fillMaxWidth()
                        .heightIn(min = 178.dp),
                    contentScale = ContentScale.FillWidth,
                )

                // detail short description
                Paragraph(
                    text = args.rebalance.additionDescription,
                    style = Styles.bodyPrimary,
                )

                // perfect rate image
                Image(
                    painter = rememberAsyncImagePainter(model = args.rebalance.perfectRateImageUrl),
                    contentDescription = "rebalance.perfectRateImageUrl",
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp).fillMaxWidth()
                        .heightIn(min = 178.dp),
                    contentScale = ContentScale.FillWidth,
                )

                // product additional description
                Paragraph(
                    text = args.rebalance.product.additionDescription,
                    style = Styles.bodyPrimary,
                )
            }

            // The callback runs before dismiss, so the caller reacts while the sheet is still
            // attached.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.rebalancing_advice_product_insert,
                ),
                onButtonClick = {
                    onRebalanceClick()
                    dismiss()
                }
            )
        }
    }

    companion object {

        /**
         * Создать экземплар для [RebalanceDetailsBottomSheet].
         *
         * @param args аргументы
         * @param onRebalanceClick лямбда для обратного вызовы после нажатия на ребалансировку
         *
         * @return экземплар для [RebalanceDetailsBottomSheet]
         */
        fun new(args: RebalanceDetailsArgs, onRebalanceClick: () -> Unit): RebalanceDetailsBottomSheet {
            // args is stored through FragmentArgumentsDelegate, while onRebalanceClick is kept
            // only as a plain field on this instance.
            return RebalanceDetailsBottomSheet().apply {
                this.args = args
                this.onRebalanceClick = onRebalanceClick
            }
        }
    }
}
