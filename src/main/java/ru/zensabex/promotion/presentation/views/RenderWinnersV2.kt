/*
 * Shows a single banner card for the first prize of a promotion, opening it through the callback
 * on click. Whether the card appears depends on the client's participation status and on the
 * promotion's status. If there are no prizes, nothing is drawn.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.runtime.Composable
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionClientStatus
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.promotion.domain.model.PromotionStatus
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun RenderWinnersV2(
    detail: PromotionDetail,
    onBanner2Clicked: (PromotionPrize) -> Unit,
) {
    // The conditions are joined with OR. A non-participant sees the card whatever the promotion
    // status. A participant sees it only while the promotion is ACTIVE or CALCULATING.
    if (detail.promotion.clientStatus.status == PromotionClientStatus.NOT_PARTICIPANT
        || detail.promotion.statusName == PromotionStatus.ACTIVE
        || detail.promotion.statusName == PromotionStatus.CALCULATING
    ) {
        // Only the first prize is shown, and any further prizes are ignored.
        val prize = detail.prizes.firstOrNull()
        if (prize != null) {
            CellCard(
                left = Left.Illustration(
                    source = ImageSource.Remote(prize.image)
                ),
                middle = Middle.LabeledValue(
                    label = prize.shortDesc,
                    value = prize.name
                ),
                right = Right.Action(R.drawable.ic_chevron_right_16),
                onClick = { onBanner2Clicked(prize) }
            )
        }
    }
}
