/*
 * Renders the requisite block of the final operation screen from the navigation args. A replenish
 * order shows one product card, and a collection purchase shows a rounded column with one cell per
 * item. Either case is followed by an execution-period cell. Any other args subtype renders
 * nothing.
 */
package ru.zensabex.lk.presentation.operations_final.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.operations_final.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.toLeft

@Composable
internal fun RenderRequisiteReplenish(args: OperationsFinalArgs) {
    // Only Replenish and CollectionBuy produce UI; the else branch leaves this block empty for
    // every other subtype.
    when (args) {
        is OperationsFinalArgs.Replenish -> {
            ProductRequisite(args.order.orderItem)
        }
        is OperationsFinalArgs.CollectionBuy -> {
            CollectionRequisite(args.order.orderItems)
        }
        else -> {}
    }
}

@Composable
private fun CollectionRequisite(list: List<OrderItem>) {
    // The padding comes before the background, so the rounded surface is inset 16dp horizontally
    // instead of spanning the padding.
    val modifier = Modifier.padding(horizontal = 16.dp)
        .roundCorners(size = 16.dp)
        .background(color = CC.background.surface)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // The divider is drawn under every cell except the last: three items give dividers under
        // indices 0 and 1. An empty list leaves the column empty.
        list.forEachIndexed { index, item ->
            Cell(
                left = item.image.toLeft(),
                middle = Middle.TitleParagraph(
                    title = item.displayName,
                    subtitle = AlfaFormatter.money(item.money),
                ),
                divider = index != list.lastIndex,
            )
        }
    }

    // One fund item is enough to give the whole collection the _2_days period text. An empty list
    // falls to the _1_days text.
    val executionPeriod = if (list.any { it.identifier.isFund }) {
        LL.common_expiration_2_days
    } else {
        LL.common_expiration_1_days
    }

    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.lbl_execution_period),
            text = executionPeriod,
        ),
    )
}

@Composable
private fun ProductRequisite(item: OrderItem) {

    CellCard(
        left = item.image.toLeft(),
        middle = Middle.TitleParagraph(
            title = item.displayName,
            subtitle = AlfaFormatter.money(item.money),
        ),
    )

    // This follows the same rule as the collection, applied to the single item's identifier.
    val executionPeriod = if(item.identifier.isFund) {
        LL.common_expiration_2_days
    } else {
        LL.common_expiration_1_days
    }

    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.lbl_execution_period),
            text = executionPeriod,
        ),
    )
}
