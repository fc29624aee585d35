/*
 * Shows the summary screen after a fund sale, using a SellFund argument. It stacks a product row,
 * a row with the sold count and its approximate price, and an execution-period row. Below them
 * sits an HTML info text, and tapping it is handed to the caller through onFundTextClicked.
 */
package ru.zensabex.lk.sell_product.presentation.success

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.utils.formattedPies
import ru.zensabex.lk.LL
import ru.zensabex.lk.sell_product.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.utils.toLeft

@Composable
fun SellFundFinalView(
    args: SellProductSuccessArgs.SellFund,
    onFundTextClicked: () -> Unit
) {
    // A local alias for args.product, used by the first row.
    val shortClientProduct = args.product

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Cell(
            left = shortClientProduct.coloredImage.toLeft(),
            middle = Middle.LabeledValueInverse(shortClientProduct.displayName, LL.common_pif_sell),
            divider = true
        )
        
        // The value is the formatted piesCount in the sale_count_template, followed by the price
        // in brackets after a tilde. For example: template text, then " (~", then the money
        // string, then ")".
        Cell(
            middle = Middle.MultilineTitleInverse(
                stringResource(R.string.sale_pif_count),
                stringResource(R.string.sale_count_template, args.piesCount.formattedPies()) + " (~${AlfaFormatter.money(args.price)})"
            ),
            divider = true
        )

        // This period comes from a fixed LL text, not from args, so it is the same for every sale.
        Cell(
            middle = Middle.MultilineTitleInverse(
                stringResource(R.string.lbl_execution_period),
                LL.final_product_du_sale_money_transfer_period_value
            ),
            divider = true
        )

        // The HTML is parsed in legacy mode and turned into an AnnotatedString. onClick ignores
        // the tap offset, so a tap anywhere on the text calls onFundTextClicked.
        ClickableText(
            text = HtmlCompat.fromHtml(LL.final_product_pif_sale_info, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
            style = Styles.bodySecondary.copy(color = CC.text.secondary, textAlign = TextAlign.Start),
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
            onClick = {
                onFundTextClicked()
            }
        )
    }
}
