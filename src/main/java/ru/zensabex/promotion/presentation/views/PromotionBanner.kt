/*
 * Draws a promotion card whose content depends on whether the client takes part in the promotion.
 * PromotionBanner puts a rounded gradient column inside a clickable box. The column holds either
 * the non-participant layout (tags, large score, progress, fixed bottom text) or the participant
 * layout (score with a status tag or button, progress, status-dependent bottom text). For
 * non-participants a remote image is also drawn over the top end of the box. The status branches
 * test the Promotion's boolean flags in a fixed order, so the first true flag decides what is
 * shown.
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.LL
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.ui.compose.components.buttons.DenseButton
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.linearGradientBrush
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.roundCorners

/**
 * Any tap on the banner passes promotion.id to onBannerClick; the default callback ignores it.
 */
@Composable
fun PromotionBanner(
    promotion: Promotion,
    onBannerClick: (PromotionId) -> Unit = {},
) {
    // The box stacks its children, so the image row declared after the column is drawn on top of
    // the card.
    Box(
        Modifier
            .fillMaxWidth()
            .clearClickable { onBannerClick(promotion.id) }
    ) {
        // Padding comes before roundCorners and background, so the rounded gradient begins 16dp
        // inside the box on every side.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .roundCorners(16.dp)
                .background(promotion.background.linearGradientBrush())
        ) {
            // The same flag is tested again below, so the image only ever accompanies the
            // non-participant layout.
            if (promotion.isClientNotParticipant) {
                RenderNotParticipantBanner(promotion)
            } else {
                RenderParticipantBanner(promotion)
            }
        }
        if (promotion.isClientNotParticipant) {
            // This row sits at the very top of the box while the card starts 16dp lower, so the
            // 100dp image reaches 16dp above the card's top edge.
            Row {
                // The weighted spacer takes the free width and pushes the image to the right; its
                // 16dp end padding matches the card's outer padding.
                Spacer(Modifier.weight(1f))
                Image(
                    painter = ImageSource.Remote(promotion.image).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(100.dp),
                    alignment = Alignment.TopEnd,
                )
            }
        }
    }
}

/**
 * Call order sets the vertical order of the rows in the column.
 */
@Composable
private fun RenderNotParticipantBanner(promotion: Promotion) {
    RenderNotParticipantTags(promotion)
    RenderNotParticipantScore(promotion)
    RenderProgress(promotion)
    RenderNotParticipantBottomText()
}

/**
 * The participant layout has no separate tag row; RenderParticipantScore shows the status next to
 * the score instead.
 */
@Composable
private fun RenderParticipantBanner(promotion: Promotion) {
    RenderParticipantScore(promotion)
    RenderProgress(promotion)
    RenderParticipantBottomText(promotion)
}

/**
 * The score is wrapped in Money and formatted by AlfaFormatter.moneyTricky, with a trailing points
 * label, a spacer and then one status element at the end of the row.
 */
@Composable
private fun RenderParticipantScore(promotion: Promotion) {
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = AlfaFormatter.moneyTricky(Money(promotion.clientStatus.score.toDouble()), false, false),
            color = CC.static.white,
            style = Styles.titleBody
        )
        Text(
            text = stringResource(R.string.promotion_points),
            modifier = Modifier.padding(start = 2.dp, bottom = 2.dp),
            color = CC.static.white,
            style = Styles.labelSmall
        )
        Spacer(Modifier.weight(1f))
        // Only the first true flag is used. If it is the have-tasks or all-complete case and the
        // matching count is null, nothing is drawn and the later branches are not tried.
        if (promotion.isClientParticipantNoTasks) {
            DenseButton(text = LL.promo_first_task_available)
        } else if (promotion.isClientParticipantHaveTasks) {
            // With availableTaskCount = 3, getRuQuantityString(Plural.Tasks, 3, 3) gives the
            // plural form for 3, and that text fills promotion_points_tag4.
            promotion.clientStatus.availableTaskCount?.let { day ->
                val size = LocalContext.current.getRuQuantityString(Plural.Tasks, day, day)
                DenseButton(text = stringResource(R.string.promotion_points_tag4, size))
            }
        } else if (promotion.isClientParticipantDoneAllTasks) {
            TagItem(text = stringResource(R.string.promotion_points_tag5), bgColor = CC.surface.lavander)
        } else if (promotion.isClientParticipantAllTasksComplete) {
            promotion.clientStatus.numberOfDaysUntilNextTask?.let { day ->
                val size = LocalContext.current.getRuQuantityString(Plural.Days, day, day)
                TagItem(text = stringResource(R.string.promotion_points_tag3, size), bgColor = CC.surface.lavander)
            }
        } else {
            // Reached when none of the four participant flags is true.
            TagItem(text = LL.promo_finished, bgColor = CC.surface.lavander)
        }
    }
}

/**
 * The only caller here runs this function only when isClientNotParticipant is true. In that case
 * it draws the promotion's name tag and a tag with the period end date.
 */
@Composable
private fun RenderNotParticipantTags(promotion: Promotion) {
    Row(modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp)) {
        if (promotion.isClientNotParticipant) {
            TagItem(text = promotion.nameTag, bgColor = CC.surface.lavander)
            Spacer(Modifier.width(8.dp))
            TagItem(
                text = stringResource(
                    R.string.tag_title,
                    AlfaFormatter.formatDate(promotion.datePeriod.to, DatePattern.DAY_TEXT_MONTH)
                ),
                bgColor = CC.surface.lavander
            )
        } else if (promotion.isClientParticipantNoTasks) {
            TagItem(text = LL.promo_first_task_available, bgColor = CC.elements.accent)
        } else if (promotion.isClientParticipantAllTasksComplete) {
            promotion.clientStatus.numberOfDaysUntilNextTask?.let { day ->
                val size = LocalContext.current.getRuQuantityString(Plural.Days, day, day)
                TagItem(text = stringResource(R.string.promotion_points_tag3, size), bgColor = CC.surface.lavander)
            }
        } else if (promotion.isClientParticipantHaveTasks) {
            promotion.clientStatus.availableTaskCount?.let { day ->
                val size = LocalContext.current.getRuQuantityString(Plural.Tasks, day, day)
                TagItem(text = stringResource(R.string.promotion_points_tag4, size), bgColor = CC.elements.accent)
            }
        } else if (promotion.isClientParticipantDoneAllTasks) {
            TagItem(text = stringResource(R.string.promotion_points_tag5), bgColor = CC.surface.lavander)
        } else if (promotion.isPromotionCalculating) {
            TagItem(text = LL.promo_finished, bgColor = CC.surface.lavander)
        } else if (promotion.isPromotionFinished) {
            TagItem(text = LL.promo_finished, bgColor = CC.surface.lavander)
        }
    }
}

/**
 * Draws the score in the larger titleScreen style. The label beside it depends on
 * isClientNotParticipant: promotion_points_in_account in labelSmall with padding when true, or
 * promotion_points in titleScreen with no padding when false.
 */
@Composable
private fun RenderNotParticipantScore(promotion: Promotion) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = AlfaFormatter.moneyTricky(Money(promotion.clientStatus.score.toDouble()), false, false),
            color = CC.static.white,
            style = Styles.titleScreen
        )
        val publicText =
            if (promotion.isClientNotParticipant) R.string.promotion_points_in_account else R.string.promotion_points
        val modifier = Modifier.modifyIf(promotion.isClientNotParticipant) {
            padding(start = 2.dp, bottom = 4.dp)
        }
        Text(
            text = stringResource(publicText),
            modifier = modifier,
            color = CC.static.white,
            style = if (promotion.isClientNotParticipant) Styles.labelSmall else Styles.titleScreen
        )
    }
}

/**
 * Draws the bottom text for the participant layout.
 */
@Composable
private fun RenderParticipantBottomText(promotion: Promotion) {
    // Calculating is checked before finished. If both flags are true, the calculating text is
    // shown.
    val publicText = if (promotion.isPromotionCalculating) {
        LL.promo_finished_calculating_text
    } else if (promotion.isPromotionFinished) {
        LL.promo_finished_text
    } else if (promotion.isClientParticipantNoTasks) {
        LL.promo_first_task_text
    } else {
        // A null successPercent is shown as 0. For example, 45 becomes "45%", which is inserted
        // into promotion_top_progress_text3.
        stringResource(R.string.promotion_top_progress_text3, (promotion.clientStatus.successPercent ?: 0).toString() + "%")
    }
    Text(
        text = publicText,
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
        color = CC.static.white,
        style = Styles.labelXSmall
    )
}

/**
 * Draws a fixed text that does not depend on the promotion. Its 16dp bottom padding is larger than
 * the participant text's 12dp.
 */
@Composable
private fun RenderNotParticipantBottomText() {
    Text(
        text = LL.promo_banner_text,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        color = CC.static.white,
        style = Styles.bodySmall
    )
}
