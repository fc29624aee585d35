/*
 * Renders the final-step content for a collection purchase as two stacked rounded cards. The first
 * card lists the order's items, each with its image, name and money amount. The second card holds
 * two fixed label/value rows. Both Columns are emitted straight into the caller's layout, so the
 * caller decides how they are placed relative to each other.
 */
package ru.zensabex.lk.presentation.operations_final.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.operations_final.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.toLeft

@Composable
internal fun RenderCollectionBuy(args: OperationsFinalArgs.CollectionBuy) {
    val selectedOrderItems = args.order.orderItems

    // Padding comes before roundCorners and background in the modifier chain, so the rounded
    // surface is inset 16dp from each side rather than stretching under the padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .roundCorners(16.dp)
            .background(color = CC.background.surface)
    ) {
        // Every item except the last gets a divider. With three items (indices 0, 1 and 2), only 0
        // and 1 draw one. An empty item list leaves an empty card.
        selectedOrderItems.forEachIndexed { index, item ->
            Cell(
                left = item.image.toLeft(),
                middle = Middle.TitleParagraph(
                    title = item.displayName,
                    subtitle = AlfaFormatter.money(item.money)
                ),
                divider = index != selectedOrderItems.lastIndex
            )
        }
    }

    // The 20dp top padding separates this card from the item list above. Its rows do not depend on
    // args.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .roundCorners(16.dp)
            .background(color = CC.background.surface)
    ) {
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_operation_type),
                text = LL.common_package_replenish,
            )
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_execution_period),
                text = LL.common_expiration_2_days,
            )
        )
    }
}
