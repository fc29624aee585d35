/*
 * Renders the deals list for a position as a vertically scrollable column. Loading placeholders
 * appear while the position is null. Once it arrives, an optional disclaimer is followed by a
 * segment title and one clickable cell per position part. Each cell shows the purchase amount with
 * a date and count subtitle on the left, and the current amount with gain and income dynamics on
 * the right. Clicks hand the tapped part back to the caller.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.purchases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.utils.orZero
import ru.zensabex.lk.LL
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionPart
import ru.zensabex.lk.position.presentation.position_fund_details.views.PositionSegmentTitle
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.CC

@Composable
fun RenderDuPositionDeals(position: Position?, onPositionPartClicked: (PositionPart) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .verticalScroll(rememberScrollState())
    ) {
        // A null position is treated as loading, so three shimmer cells fill the space until data
        // exists.
        if (position == null) {
            repeat(3) { CellShimmer() }
        } else{
            // The disclaimer appears above the deals only for indicative positions.
            if(position.isIndicative){
                Disclaimer(
                    text = LL.position_details_info_currency_subtitle2
                )
            }
            DuPositionPurchase(position.positionParts, onPositionPartClicked)
        }
    }
}

@Composable
fun DuPositionPurchase(
    elements: List<PositionPart>,
    onItemClicked: (PositionPart) -> Unit,
) {
    // The title is emitted into the caller's column, and the 16dp spacer below separates it from
    // the cells.
    PositionSegmentTitle()
    Column {
        Spacer(modifier = Modifier.height(16.dp))
        elements.forEach { position ->
            DuPositions(position) {
                onItemClicked(position)
            }
        }
    }
}

@Composable
fun DuPositions(
    purchase: PositionPart,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // With both date and count the subtitle reads "date · count". With only one of them, that
    // value is shown alone. With neither, the subtitle is an empty string.
    val count = when {
        purchase.purchaseDate != null && purchase.count != null ->
            "${AlfaFormatter.formatDate(purchase.purchaseDate)} · ${
                AlfaFormatterContext.formatCount(
                    purchase.count.toDouble(),
                    context
                )
            }"
        purchase.purchaseDate != null -> AlfaFormatter.formatDate(purchase.purchaseDate)
        purchase.count != null -> AlfaFormatterContext.formatCount(
            purchase.count.toDouble(),
            context
        )
        else -> ""
    }
    // A missing purchase amount formats to an empty title rather than failing.
    val middle = Middle.MultilineTitle(title = purchase.validPurchaseAmount.format(), subtitle = count)
    val right = Right.MultilineValueDynamics(
        value = purchase.validCurrentAmount.format(),
        amount = purchase.gain.orZero(),
        percents = purchase.income.orZero(),
        iconRes = null
    )
    Cell(
        middle = middle,
        right = right,
        onClick = onClick
    )
}

// Formatted money, or an empty string when there is no amount
private fun Money?.format(): String = this?.let { AlfaFormatter.money(it) } ?: ""
