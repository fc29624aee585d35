/*
 * Builds a promotion's detail banner in Compose and picks its layout from the promotion's type.
 * PromotionDetailBanner sends START promotions to PromotionDetailBannerV2 and RUBLES_FOR_POINTS
 * promotions either to PromotionBanner or to the gradient card built here. Other types draw
 * nothing. The gradient card stacks four sections in a Column: tags, score, progress, then a
 * bottom caption. A sibling Row in the same Box lays a remote image over the card. Each section
 * reads only the Promotion's participation and state flags, so one promotion object drives the
 * whole card.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.daysBetween
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.LL
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionType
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
 * Entry point. bigBanner only chooses between large and compact layouts, and onBannerClick
 * defaults to a no-op, so callers may omit it.
 */
@Composable
fun PromotionDetailBanner(
    bigBanner: Boolean,
    promotion: Promotion,
    onBannerClick: (PromotionId) -> Unit = { }
) {
    when (promotion.typeName) {
        PromotionType.START -> {
            // A client who has not joined always gets the large V2 layout, even when bigBanner is
            // false.
            PromotionDetailBannerV2(
                bigBanner || promotion.isClientNotParticipant,
                promotion,
                onBannerClick
            )
        }
        PromotionType.RUBLES_FOR_POINTS -> {
            // For this type, bigBanner alone decides the layout. Participation does not affect the
            // choice.
            if (bigBanner) {
                PromotionBanner(promotion = promotion, onBannerClick = onBannerClick)
            } else {
                PromotionDetailBannerBlue(promotion = promotion, onBannerClick = onBannerClick)
            }
        }
        else -> {}
    }
}

/**
 * Gradient card for rubles-for-points promotions. A click anywhere in the outer Box reports
 * promotion.id, including clicks on the image and on the padding around the card.
 */
@Composable
fun PromotionDetailBannerBlue(
    promotion: Promotion,
    onBannerClick: (PromotionId) -> Unit = { }
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clearClickable { onBannerClick(promotion.id) },
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before the corner and background modifiers, so the gradient is drawn 16dp
        // inside the Box edges rather than touching them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .roundCorners(16.dp)
                .background(promotion.background.linearGradientBrush()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RenderTags(promotion)
            RenderScore(promotion)

            RenderProgressArea(promotion)

            RenderBottomText(promotion)
        }
        // The Row is declared after the Column inside the Box, so it draws on top of the card. The
        // weighted Spacer takes the remaining width and pushes the image to the end.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The image has no top padding, while the card starts 16dp down, so the 100dp image
            // overhangs the card's top edge by 16dp. Its 16dp end padding matches the card's
            // inset.
            Image(
                painter = ImageSource.Remote(promotion.image).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(100.dp),
                alignment = Alignment.TopEnd
            )
        }
    }
}

/**
 * The first matching flag in this if-else chain wins, so at most one branch shows and reordering
 * the checks changes which tag appears. If no flag matches, the Row stays empty.
 */
@Composable
private fun RenderTags(promo: Promotion) {
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (promo.isClientNotParticipant) {
            TagItem(
                text = promo.nameTag,
                bgColor = CC.surface.lavander
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Second tag for non-participants. It shows the promotion's end date in day-and-month
            // text form inside the tag_title string.
            TagItem(
                text = stringResource(
                    id = R.string.tag_title,
                    AlfaFormatter.formatDate(promo.datePeriod.to, DatePattern.DAY_TEXT_MONTH)
                ),
                bgColor = CC.surface.lavander
            )
        } else if (promo.isClientParticipantNoTasks) {
            DenseButton(text = LL.promo_first_task_available)
        } else if (promo.isClientParticipantAllTasksComplete) {
            // When numberOfDaysUntilNextTask is null, no tag is shown. Otherwise the count chooses
            // the Russian plural form and is also inserted as its number.
            promo.clientStatus.numberOfDaysUntilNextTask?.let { days ->
                TagItem(
                    text = stringResource(
                        id = R.string.promotion_points_tag3,
                        LocalContext.current.getRuQuantityString(
                            Plural.Days,
                            days,
                            days
                        )
                    ),
                    bgColor = CC.surface.lavander
                )
            }
        } else if (promo.isClientParticipantHaveTasks) {
            // When availableTaskCount is null, the button is skipped. A count of 2, for example,
            // fills both the plural choice and the number of the tasks phrase.
            promo.clientStatus.availableTaskCount?.let { count ->
                DenseButton(
                    text = stringResource(
                        id = R.string.promotion_points_tag4,
                        LocalContext.current.getRuQuantityString(
                            Plural.Tasks,
                            count,
                            count
                        )
                    )
                )
            }
        } else if (promo.isClientParticipantDoneAllTasks) {
            TagItem(
                text = stringResource(id = R.string.promotion_points_tag5),
                bgColor = CC.surface.lavander
            )
        } else if (promo.isPromotionCalculating) {
            // The calculating and finished states share the same tag text. They differ only in the
            // bottom caption.
            TagItem(
                text = LL.promo_finished,
                bgColor = CC.surface.lavander
            )
        } else if (promo.isPromotionFinished) {
            TagItem(
                text = LL.promo_finished,
                bgColor = CC.surface.lavander
            )
        }
    }
}

@Composable
private fun RenderScore(promo: Promotion) {
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // The score is converted to Double and wrapped in Money so it can go through the money
        // formatter. The two false flags are passed through unchanged.
        Text(
            text = AlfaFormatter.moneyTricky(Money(promo.clientStatus.score.toDouble()), false, false),
            color = CC.static.white,
            style = Styles.titleScreen
        )

        // Non-participants get a smaller label style next to the score. Because the Row aligns
        // children to the bottom, the extra 4dp bottom padding raises that label off the baseline.
        Text(
            text = if (promo.isClientNotParticipant) {
                stringResource(id = R.string.promotion_points_in_account)
            } else {
                stringResource(id = R.string.promotion_points)
            },
            modifier = Modifier
                .padding(start = 2.dp)
                .modifyIf(promo.isClientNotParticipant) {
                    padding(bottom = 4.dp)
                },
            color = CC.static.white,
            style = if (promo.isClientNotParticipant) {
                Styles.labelSmall
            } else {
                Styles.titleScreen
            }
        )
    }
}

@Composable
private fun RenderProgressArea(promo: Promotion) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Participants see a progress title above the bar. The progress bar itself is rendered for
        // every client.
        if (!promo.isClientNotParticipant) {
            val title = getTopProgressText(promo)
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                color = CC.static.surfaceLight,
                style = Styles.labelSmall
            )
        }
        RenderProgress(promotion = promo)
    }
}

/**
 * Marked composable only because it calls stringResource, so it can be used only during
 * composition.
 */
@Composable
private fun getTopProgressText(promo: Promotion): String {
    return if (promo.isClientParticipantNoTasks) {
        LL.promo_first_task_text
    } else {
        // A null successPercent is shown as 0. A value of 45, for example, becomes "45%" before it
        // is inserted into the string.
        val rawPercent = promo.clientStatus.successPercent ?: 0
        val percent = "$rawPercent%"
        stringResource(id = R.string.promotion_top_progress_text3, percent)
    }
}

@Composable
private fun RenderBottomText(promo: Promotion) {
    // Non-participation is checked first and takes priority over the calculating and finished
    // states. Only an active promotion, with the client participating, reaches the days-remaining
    // branch.
    val text = if (promo.isClientNotParticipant) {
        LL.promo_banner_text
    } else if (promo.isPromotionCalculating) {
        LL.promo_finished_calculating_text
    } else if (promo.isPromotionFinished) {
        LL.promo_finished_text
    } else {
        // Days are counted from today's date to the promotion's end date. That value is used both
        // to choose the plural form and as the displayed number. For example, 3 becomes the "3
        // days" phrase inside promotion_bottom_text.
        val days = LocalDate.now().daysBetween(promo.datePeriod.to)
        val daysText = LocalContext.current.getRuQuantityString(
            Plural.Days,
            days,
            days
        )
        stringResource(id = R.string.promotion_bottom_text, daysText)
    }

    Box(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = CC.static.white,
            style = if (promo.isClientNotParticipant) {
                Styles.bodySmall
            } else {
                Styles.labelXSmall
            }
        )
    }
}
