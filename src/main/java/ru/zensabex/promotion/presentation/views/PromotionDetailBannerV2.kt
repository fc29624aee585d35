/*
 * Renders a clickable promotion banner as a rounded gradient card with either a big or a compact
 * layout, and reports the promotion id when the card is tapped. The public composable builds the
 * card and calls the private helpers in a fixed top-to-bottom order: tags and score, then the
 * progress row, then the bottom line. Each helper reads only the passed Promotion (mostly its
 * clientStatus counters and boolean flags), so they share no state. The big layout also overlays
 * the promotion image in the top-right corner.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.LL
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.clearClickable

/**
 * bigBanner picks the layout. Big stacks the tags above a large score. Compact puts a small score
 * on the left, and a weighted Spacer pushes the tags to the right edge. onBannerClick defaults to
 * a no-op, so the card can be shown without a handler.
 */
@Composable
fun PromotionDetailBannerV2(bigBanner: Boolean, promotion: Promotion, onBannerClick: (PromotionId) -> Unit = {}) {
    Box(Modifier.fillMaxWidth().wrapContentHeight().padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
        // clip comes before background and clearClickable so that both the gradient and the touch
        // area follow the 16dp rounded corners.
        Box(
            Modifier.clip(RoundedCornerShape(16.dp))
                .background(Brush.horizontalGradient(CC.gradient.surface))
                .clearClickable {
                    onBannerClick.invoke(promotion.id)
                }
        ) {
            // Horizontal padding is always 16dp, while vertical padding is 16dp for the big layout
            // and 12dp for the compact one.
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp, if (bigBanner) 16.dp else 12.dp)) {
                if (bigBanner) {
                    RenderTags(promotion)
                    Space(8.dp)
                    RenderScore(promotion)
                } else {
                    Row(verticalAlignment = Alignment.Top) {
                        RenderSmallScore(promotion)
                        Spacer(Modifier.weight(1f))
                        RenderTags(promotion)
                    }
                }
                Space(4.dp)
                RenderProgressArea(promotion)
                RenderBottomText(promotion)
            }

            // The image is declared after the Column in the same Box, so it is drawn on top of the
            // text. The weighted Spacer takes the free width, which places the 82dp image at the
            // end.
            if (bigBanner) {
                Row(verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(1f))
                    Image(
                        ImageSource.Remote(promotion.image).toPainter(), "",
                        Modifier.size(82.dp),
                        alignment = Alignment.TopEnd
                    )
                }
            }
        }
    }
}

/**
 * when takes only the first matching flag, in this order: not a participant, has tasks, future
 * tasks, finished. If no flag matches, no tag is drawn.
 */
@Composable
private fun RenderTags(promotion: Promotion) {
    when {
        promotion.isClientNotParticipant -> {
            TagItem(
                promotion.nameTag, null,
                CC.surface.green,
                CC.text.primary
            )
        }
        promotion.promo2HasTasks -> {
            // A null available-task count is shown as 0 rather than hiding the tag.
            val tasksCount = promotion.clientStatus.availableTaskCount ?: 0
            TagItem(
                stringResource(R.string.promotion_available) + " " + LocalContext.current.getRuQuantityString(Plural.TasksNew, tasksCount, tasksCount), null,
                CC.elements.accent,
                CC.static.white
            )
        }
        promotion.promo2TasksFuture -> {
            // A null day count returns from the whole composable, so no tag is shown and the
            // finished branch is never tried.
            val tasksCount = promotion.clientStatus.numberOfDaysUntilNextTask ?: return
            val pluralText = LocalContext.current.getRuQuantityString(Plural.Days, tasksCount, tasksCount)
            // Exactly one day uses a fixed string without the count. Any other value, such as 3,
            // passes the pluralised day text built from 3 into the formatted string.
            val tagText = if (tasksCount == 1) {
                stringResource(R.string.promotion_points_tag1)
            } else {
                stringResource(R.string.promotion_points_tag3, pluralText)
            }
            TagItem(
                tagText, null,
                CC.surface.green,
                CC.text.primary
            )
        }
        promotion.isPromotionFinished -> {
            TagItem(
                stringResource(R.string.promotion_points_tag7), null,
                CC.surface.green,
                CC.text.primary
            )
        }
    }
}

/**
 * The score is formatted with zero fraction digits. For non-participants the label switches to a
 * different resource and a smaller style.
 */
@Composable
private fun RenderScore(promotion: Promotion) {
    Row(verticalAlignment = Alignment.Bottom) {
        Text(
            text = AlfaFormatter.formatNumber(promotion.clientStatus.score.toDouble(), fractionCount = 0),
            color = CC.text.primary,
            style = Styles.titleScreen
        )
        Text(
            stringResource(if (promotion.isClientNotParticipant) {
                R.string.promotion_points_in_account
            } else {
                R.string.promotion_points
            }),
            modifier = Modifier.padding(start = 4.dp),
            color = CC.text.primary,
            style = if (promotion.isClientNotParticipant) Styles.labelSmall else Styles.titleScreen
        )
    }
}

/**
 * Compact counterpart of RenderScore, using the smaller titleBody score style and always
 * labelSmall for the label.
 */
@Composable
private fun RenderSmallScore(promotion: Promotion) {
    Row(verticalAlignment = Alignment.Bottom) {
        Text(
            AlfaFormatter.formatNumber(promotion.clientStatus.score.toDouble(), fractionCount = 0),
            color = CC.text.primary,
            style = Styles.titleBody
        )
        Text(
            stringResource(
                if(promotion.isClientNotParticipant) {
                    R.string.promotion_points_in_account
                } else {
                    R.string.promotion_points
                }
            ),
            modifier = Modifier.padding(start = 4.dp),
            color = CC.text.primary,
            style = Styles.labelSmall
        )
    }
}

/**
 * Draws the dotted task progress with a prize circle aligned to the end, on top of the dots.
 */
@Composable
private fun RenderProgressArea(promotion: Promotion) {
    val count = promotion.clientStatus.tasksAmount
    // Zero or negative task totals draw nothing, so the circle never appears without tasks.
    if(count < 1) return
    // Finished only when successTasks equals tasksAmount. For example, 3 of 3 gives a
    // success-coloured circle with a background-tinted icon, while 2 of 3 swaps them to a
    // background circle with a primary-tinted icon.
    val finished = promotion.clientStatus.tasksAmount == promotion.clientStatus.successTasks

    Box {
        PromotionProgressDotted(Modifier.align(Alignment.Center), promotion.clientStatus.tasksAmount, promotion.clientStatus.successTasks)

        val color = if (finished) {
            CC.elements.success
        } else {
            CC.background.primary
        }
        val colorIcon = if (finished) {
            CC.background.primary
        } else {
            CC.elements.primary
        }
        Box(Modifier.size(16.dp).clip(CircleShape).background(color).align(Alignment.CenterEnd), contentAlignment = Alignment.Center) {
            Icon(
                painterResource(R.drawable.ic_prize_10), null, Modifier.size(10.dp).align(Alignment.Center),
                tint = colorIcon
            )
        }
    }
}

/**
 * Non-participants see LL.promo_banner_text. Everyone else sees the formatted string filled with
 * complete and total, for example 2 and 5. Unlike the progress area, this text is shown even when
 * total is 0.
 */
@Composable
private fun RenderBottomText(promotion: Promotion) {
    val complete = promotion.clientStatus.successTasks
    val total = promotion.clientStatus.tasksAmount

    val currentString = if (promotion.isClientNotParticipant) {
        LL.promo_banner_text
    } else {
        stringResource(R.string.promotion_bottom_text_2, complete, total)
    }

    Text(
        text = currentString,
        color = CC.text.primary,
        style = Styles.labelXSmall,
    )
}
