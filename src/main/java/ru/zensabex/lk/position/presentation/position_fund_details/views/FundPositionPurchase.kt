/*
 * Shows the purchases that make up a fund position. A fixed header row labels two columns:
 * purchase price on the left and current total value on the right. Below it, a lazy list draws
 * every purchase part from every date group as one cell. Each cell shows the purchase amount, date
 * and count, plus the current value with its gain and yield. The file also defines a lambda
 * property of the same name that only adds a 16dp spacer.
 */
package ru.zensabex.lk.position.presentation.position_fund_details.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsPositionPart
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * This holds item content for a LazyColumn scope, not the list itself; invoking it inserts a
 * single 16dp spacer.
 */
val FundPositionPurchase: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}

@Composable
fun FundPositionPurchase(
    elements: Map<LocalDate, List<FundPositionsPositionPart>>, onItemClicked: () -> Unit
) {
    // The header is placed outside the LazyColumn, so it stays put while the purchases below it
    // scroll.
    PositionSegmentTitle()

    LazyColumn {
        // The first lazy item is an 8dp gap that separates the header from the first purchase.
        item { Spacer(Modifier.height(8.dp)) }
        // The date keys are discarded and the groups are flattened in the map's iteration order.
        // For example, {d1: [a, b], d2: [c]} yields: spacer, a, b, c. Every cell receives the same
        // onItemClicked, so the callback is not told which part was tapped.
        elements.forEach { (_, list) ->
            items(list.size) { index ->
                FundPositions(list[index], onItemClicked)
            }
        }
    }
}

@Composable
fun PositionSegmentTitle() {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.purchase_price),
            color = CC.text.secondary,
            style = Styles.bodySecondary,
        )
        // A weighted spacer takes up the leftover width, pushing the second label to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.position_info_purchases_current_total_value),
            color = CC.text.secondary,
            style = Styles.bodySecondary,
        )
    }
}

@Composable
fun FundPositions(purchase: FundPositionsPositionPart, onClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    // The subtitle joins the formatted date and the count with a middle dot. The count formatter
    // needs the Android context, which is why LocalContext is read here.
    val subText = "${AlfaFormatter.formatDate(purchase.date)} · ${
        AlfaFormatterContext.formatCount(purchase.count, context)
    }"
    val left = Middle.MultilineTitle(
        title = AlfaFormatter.money(purchase.purchaseAmount), subtitle = subText
    )
    // The right side pairs the current amount, formatted as money, with the gain as an absolute
    // amount and yieldValue as percents.
    val right = Right.MultilineValueDynamics(
        value = AlfaFormatter.money(purchase.currentAmount),
        amount = purchase.gain,
        percents = purchase.yieldValue
    )

    // divider is true, so each purchase cell is drawn with a divider.
    Cell(middle = left, right = right, onClick = onClick, divider = true)
}
