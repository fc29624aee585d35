package ru.zensabex.lk.presentation.main.view.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.RecommendedProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.utils.toLeft

/**
 * A product recommended under a section of the dashboard: its name and yield. A tap opens it, the
 * cross hides the recommendations; nothing is drawn once they are hidden.
 */
@Composable
fun RecommendedProductCell(
    recommendation: RecommendedProduct,
    onRecommendationClicked: (ProductId) -> Unit,
    isVisible: Boolean,
    onHideClicked: () -> Unit,
) {
    if (!isVisible) return
    Cell(
        left = recommendation.coloredImage.toLeft(),
        middle = Middle.MultilineTitle(
            title = recommendation.mobileName,
            subtitle = stringResource(R.string.history_yield, AlfaFormatter.percent(recommendation.yield)),
        ),
        right = Right.Action(R.drawable.ic_cross_24),
        onClick = { onRecommendationClicked(recommendation.id) },
        onRightIconClick = { onHideClicked() },
    )
}
