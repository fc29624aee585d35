/*
 * Shows a bottom sheet offering to top up, with title and body text taken from templates chosen by
 * the isIssFull flag. The placeholders in those templates are filled from the navigation
 * arguments' product name and strategy yield. The sheet's button passes the product, purchase
 * request and source on to the replenish screen and then closes the sheet. The header's close
 * action only dismisses it.
 */
package ru.zensabex.lk.presentation.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.TextReplacer
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

/**
 * Нижняя шторка с предложением пополнить счёт
 */
class OfferToReplenishBottomSheet : BaseBottomSheet() {

    /**
     * Resolved from the fragment's arguments on first access; the nested args.args carries every
     * value the sheet reads.
     */
    private val args: OfferToReplenishBottomSheetArgs by navArgs()

    /**
     * Built on first use and then reused, so the placeholder values are computed once per sheet
     * rather than on each recomposition.
     */
    private val replacer: TextReplacer by lazy {
        getReplacer(
            args.args.shortClientProduct,
            args.args.strategyYield
        )
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both the title and the paragraph read the same isIssFull flag, so they always switch
            // templates together.
            HeaderPrimary(
                title = getTitle(replacer, args.args.isIssFull),
                onCloseClick = { dismiss() }
            )
            Paragraph(
                text = getText(replacer, args.args.isIssFull),
                style = Styles.bodyPrimary
            )

            // Unlike the header's close action, this button goes through close(), which navigates
            // before dismissing.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.to_replenish)
                ),
                onButtonClick = { close() }
            )
        }
    }

    /**
     * Navigation is issued first and the sheet is dismissed afterwards; the safe call skips
     * dismissal when no dialog is attached.
     */
    private fun close() {
        joinNavigator.navigateTo(
            NavigationScreen.Payment.Replenish(
                product = args.args.shortClientProduct,
                purchaseRequest = args.args.purchaseRequest,
                source = args.args.source
            )
        )
        dialog?.dismiss()
    }

    /**
     * &yield& receives only the number formatted from fullYield.value, with no unit added here.
     */
    private fun getReplacer(
        shortClientProduct: ShortClientProduct,
        strategyYield: Yield
    ): TextReplacer {
        return TextReplacer(
            "&mobileName&" to TextReplacer.Value.Text(shortClientProduct.displayName),
            "&yield&" to TextReplacer.Value.Text(
                AlfaFormatter.formatNumber(strategyYield.fullYield.value)
            )
        )
    }

    /**
     * The shared top-level formatter handles any date or money values the replacer renders.
     */
    private fun getTitle(replacer: TextReplacer, isIssFull: Boolean) =
        replacer.replace(
            text = when (isIssFull) {
                true -> LL.product_invest_du_iis_transition_text_full_iis
                false -> LL.product_invest_du_iis_transition_text
            },
            formatter = formatter
        )

    private fun getText(replacer: TextReplacer, isIssFull: Boolean) =
        replacer.replace(
            text = when (isIssFull) {
                true -> LL.product_invest_du_iis_transition_title_full_iis
                false -> LL.product_invest_du_iis_transition_title
            },
            formatter = formatter
        )
}
