/*
 * Renders a product's management section in Compose: a title chosen by product type, an optional
 * "all" action, and up to four operation cells. ProductControls trims the list and hands each item
 * to FundOperation. That overload unpacks the domain model into plain values for the overload that
 * builds the cell. The cell-building overload formats the amounts and picks a positive or negative
 * status for the change.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductManagement
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.onBecameVisible

@Composable
fun ProductControls(
    operations: List<ProductManagement>,
    type: EnlargedType,
    onTitleAllClicked: () -> Unit,
    onBecameVisible: () -> Unit,
) {
    // With no operations nothing is composed, so the visibility callback never fires.
    if (operations.isEmpty()) return

    // Only the first four operations are listed; the rest are reachable via the "all" action.
    val fundControls = remember(operations) { operations.take(4) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onBecameVisible { onBecameVisible() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "all" action appears only when there are more than four operations. For example,
        // five operations give four cells plus "all", while exactly four give no action.
        SectionTitle(
            stringResource(getTitle(type)),
            if (operations.size > 4) ActionIcon.ResText(R.string.all_) else null,
            { onTitleAllClicked() },
        )
        fundControls.forEach { control ->
            FundOperation(control)
        }
    }
}

@StringRes
private fun getTitle(type: EnlargedType): Int {
    // isPif selects the fund label; any other type gets the strategy label.
    return if (type.isPif) {
        R.string.showcase_details_fund_controls_lbl
    } else {
        R.string.showcase_details_strategy_controls_lbl
    }
}

@Composable
internal fun FundOperation(item: ProductManagement) = with(item) {
    // A null asset class name becomes an empty subtitle rather than being skipped.
    FundOperation(issuerImageUrl, issuerName, assetClassName ?: "", currentAmount, difference)
}

@Composable
fun FundOperation(
    image: String?,
    title: String,
    subtitle: String,
    currentAmount: Double,
    difference: Double,
) {
    // Both values are formatted with zero fraction digits; only the change carries a sign.
    val amount = AlfaFormatter.formatNumber(currentAmount, fractionCount = 0)
    val amountChange = AlfaFormatter.formatNumber(difference, showSign = true, fractionCount = 0)
    // A zero difference counts as Positive, so 0.0 is shown with the positive status.
    val sign = if (difference >= 0) CellRightStatus.Positive else CellRightStatus.Negative
    // The signed change is the main right-hand value, and the current amount goes into the
    // count_became string below it.
    Cell(
        left = Left.Illustration(source = ImageSource.remoteOrPlaceholder(image, R.drawable.ic_placeholder)),
        middle = Middle.MultilineTitle(title = title, subtitle = subtitle),
        right = Right.MultilineValue(
            value = amountChange,
            valueStatus = sign,
            subValue = stringResource(R.string.count_became, amount),
        ),
        divider = false,
    )
}
