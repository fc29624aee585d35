/*
 * Draws an optional FAQ card with a fixed title and subtitle, shown only when show is true.
 */
package ru.zensabex.lk.presentation.details.views.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

@Composable
fun ProductFaq(
    show: Boolean,
    onFaqClicked: () -> Unit,
) {
    if (show) {
        // The whole card and its right chevron both call onFaqClicked, so either tap leads to the
        // same place.
        CellCard(
            middle = Middle.MultilineTitle(
                title = stringResource(id = R.string.faq),
                subtitle = stringResource(id = R.string.faq_about),
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_24,
            ),
            onRightIconClick = { onFaqClicked() },
            onClick = { onFaqClicked() },
        )
    }
}
