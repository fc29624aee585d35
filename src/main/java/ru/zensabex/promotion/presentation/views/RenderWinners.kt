/*
 * Draws the winners block of a promotion detail screen by choosing a layout from the promotion
 * type. RenderWinners sends START promotions to RenderWinnersV2 and RUBLES_FOR_POINTS promotions
 * to RenderWinnersV1. RenderWinnersV1 shows the prize list while the promotion runs and the winner
 * list once it has finished. Clicks are passed back through the caller's callbacks, and no state
 * is kept here.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.lk.LL
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.promotion.domain.model.PromotionType
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.linearGradientBrush

@Composable
internal fun RenderWinners(
    detail: PromotionDetail,
    onNonFinishedPrizeClick: (PromotionPrize) -> Unit,
    onBanner2Clicked: (PromotionPrize) -> Unit,
) {
    // Only these two types draw anything. Any other type falls into the empty branch and renders
    // nothing, so a new type needs its own branch here.
    when (detail.promotion.typeName) {
        PromotionType.START -> RenderWinnersV2(detail, onBanner2Clicked)

        PromotionType.RUBLES_FOR_POINTS -> RenderWinnersV1(detail, onNonFinishedPrizeClick)

        else -> {
        }
    }
}

@Composable
internal fun RenderWinnersV1(
    detail: PromotionDetail,
    onNonFinishedPrizeClick: (PromotionPrize) -> Unit
) {
    // This flag is read once and chooses three things: the title text, whether the congratulation
    // paragraph appears, and which list is drawn below.
    val isPromotionFinished = detail.promotion.isPromotionFinished

    BodyTitle(
        text = if (isPromotionFinished) LL.promo_winners_block_gratz else LL.promo_winners_block_title,
        textAlign = TextAlign.Start
    )

    if (isPromotionFinished) {
        Paragraph(
            LL.promo_winners_block_gratz_desc,
            style = Styles.bodyPrimary
        )
    }

    // Before the finish, each prize becomes a clickable card that hands that prize to the
    // callback. An empty prize list draws no cards.
    if (!isPromotionFinished) {
        detail.prizes.forEach { prize ->
            CellCard(
                left = Left.Illustration(
                    source = ImageSource.Remote(
                        url = prize.image,
                    )
                ),

                middle = Middle.TitleParagraph(
                    title = prize.name,
                    subtitle = prize.shortDesc
                ),

                right = Right.Action(
                    iconRes = R.drawable.ic_arrow_right,
                ),
                onClick = { onNonFinishedPrizeClick(prize) }
            )
        }

        // The calculating notice is checked only in the unfinished branch, so it appears under the
        // prize cards and never beside the winners.
        if (detail.promotion.isPromotionCalculating) {
            Paragraph(
                LL.promo_finished_calculating_text,
                style = Styles.bodyPrimary
            )
        }
    } else {
        // After the finish, winner cards have no click handler. Each card takes a gradient brush
        // built from that winner's own background value.
        detail.winners.forEach { winner ->
            CellCard(
                left = Left.Illustration(
                    source = ImageSource.Remote(
                        url = winner.image
                    )
                ),

                middle = Middle.TitleParagraph(
                    title = winner.title,
                    subtitle = winner.text
                ),

                brush = winner.background.linearGradientBrush()
            )
        }
    }
}
