/*
 * Shows a bottom sheet that offers to buy a product tied to a strategy. The title and body are
 * chosen by the isIssFull flag, and the &mobileName& and &yield& placeholders in them are filled
 * from the navigation arguments. The buy button opens the payment purchase screen, and the close
 * icon only dismisses the sheet.
 */
package ru.zensabex.lk.presentation.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.TextReplacer
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

class OfferToBuyBottomSheet : BaseBottomSheet() {

    private val args: OfferToBuyBottomSheetArgs by navArgs()

    /**
     * Created lazily, so args is first read when Content composes rather than while the fragment
     * is being constructed; the same replacer instance then serves both the title and the body.
     */
    private val replacer by lazy { getReplacer(args.args.product, args.args.yieldInfo) }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title and paragraph use the same flag, so the heading and the body always come from
            // the same variant.
            HeaderPrimary(
                title = replacer.getTitle(args.args.isIssFull),
                onCloseClick = ::dismiss)
            Paragraph(
                text = replacer.getText(args.args.isIssFull),
                style = Styles.bodyPrimary
            )
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.to_buy)
                ),
                onButtonClick = ::close
            )
        }
    }

    /**
     * Navigates first and then dismisses the sheet; the safe call skips the dismiss when no dialog
     * is attached.
     */
    fun close() {
        // The purchase is always started with fundPassportRequired set to false, and the source
        // from the arguments is passed through unchanged.
        getJoinNavigator().navigateTo(
            NavigationScreen.Payment.Buy(
                product = args.args.product, fundPassportRequired = false, source = args.args.source
            )
        )
        dialog?.dismiss()
    }

    /**
     * For example, a product named X and a full yield value of 12.5 turn &mobileName& into X and
     * &yield& into whatever formatNumber returns for 12.5.
     */
    private fun getReplacer(product: PresignProduct, yieldInfo: Yield) = TextReplacer(
        replacements = arrayOf(
            "&mobileName&" to TextReplacer.Value.Text(product.displayName),
            "&yield&" to TextReplacer.Value.Text(AlfaFormatter.formatNumber(
                yieldInfo.fullYield.value)),
        )
    )

    /**
     * Selects the full or regular body string by the flag before substituting the placeholders.
     */
    private fun TextReplacer.getText(isIssFull: Boolean): String = replace(
        text = if (isIssFull) {
            LL.product_invest_register_iis_linked_strategy_text_full_iis
        } else {
            LL.product_invest_register_iis_linked_strategy_text
        },
        formatter = formatter
    )

    private fun TextReplacer.getTitle(isIssFull: Boolean): String = replace(
        text = if (isIssFull) {
            LL.product_invest_register_iis_linked_strategy_title_full_iis
        } else {
            LL.product_invest_register_iis_linked_strategy_title
        },
        formatter = formatter
    )
}
