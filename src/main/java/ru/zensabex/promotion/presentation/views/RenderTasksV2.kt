/*
 * Renders the promotion task list as a column of rounded cards, one per entry in the view state's
 * task list, with a "new" indicator overlaid on flagged entries. RenderTask picks the card by
 * mapped task type: ordinary tasks get a clickable card with a tag row and the task name, and
 * future banners get a non-clickable card with a days-until caption. Both card kinds share the
 * same padding, shape, layout and TaskImage helper. The TaskTagsV2 overloads let callers pass
 * either a whole task or the raw score and finished flag.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromoMappedTask
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.presentation.PromotionViewState
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.components.indicators.NewIndicator
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun RenderTasksV2(state: PromotionViewState, onTaskClick: (PromotionTask) -> Unit) {
    // Each task gets its own Box, so the indicator aligns against that card's bounds rather than
    // the whole list.
    state.tasks.forEach { task ->

        Box {
            RenderTask(task, onTaskClick)

            // The indicator is drawn after the card so it sits on top; the negative offset moves
            // it 8dp left and up from the box's top-right corner, into the card's 16dp end
            // padding.
            if (task.newIndicator) {
                NewIndicator(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset((-8).dp, (-8).dp)
                )
            }
        }
    }
}

@Composable
private fun RenderTask(task: PromoMappedTask, onTaskClick: (PromotionTask) -> Unit) {

    // Only Usial tasks receive the click callback; future banners are display-only.
    when (task) {
        is PromoMappedTask.Usial -> RenderTaskUsial(task.task, onTaskClick)
        is PromoMappedTask.PromotionFutureBanner -> RenderTaskFuture(task)
    }

}

@Composable
private fun RenderTaskFuture(banner: PromoMappedTask.PromotionFutureBanner) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface)
    ) {
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp)
            ) {
                // The banner is never marked finished and uses the short form, so only the score
                // tag appears.
                TaskTagsV2(banner.score, false, false)

                // Any value of one or less, including zero or negative, uses the fixed string; for
                // example, daysUntil = 3 takes the plural branch, which formats the count with
                // Russian day plurals and inserts it into promotion_points_tag9.
                val daysText = if (banner.daysUntil <= 1)
                    stringResource(id = R.string.promotion_points_tag10)
                else
                    stringResource(
                        id = R.string.promotion_points_tag9,
                        LocalContext.current.getRuQuantityString(Plural.Days, banner.daysUntil, banner.daysUntil)
                    )

                Text(
                    text = daysText,
                    modifier = Modifier.padding(top = 8.dp),
                    color = CC.text.secondary,
                    style = Styles.titleParagraph
                )
            }

            Space(12.dp)

            // Nothing is drawn when the banner has no image, and the text column's weight takes
            // the freed space.
            TaskImage(banner.image)
        }
    }
}

@Composable
private fun RenderTaskUsial(task: PromotionTask, onTaskClick: (PromotionTask) -> Unit) {

    // Finished tasks are tinted light green to set them apart from open ones.
    val backgroundColor = if (task.status.isFinished)
        CC.surface.lightGreen
    else
        CC.background.surface

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .elementClickable { onTaskClick(task) }
    ) {
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp)
            ) {
                // With longFinish false, a finished task shows only the success icon, without the
                // done label.
                TaskTagsV2(task, longFinish = false)

                Text(
                    text = task.name,
                    modifier = Modifier.padding(top = 8.dp),
                    color = CC.text.primary,
                    style = Styles.titleParagraph
                )
            }

            Space(12.dp)

            TaskImage(task.image)
        }
    }

}

@Composable
fun TaskTagsV2(task: PromotionTask, longFinish:Boolean) {
    // Delegates to the raw-value overload, deriving the finished flag from the task status.
    TaskTagsV2(task.score, task.status.isFinished, longFinish)
}

@Composable
fun TaskTagsV2(score: Int, finished: Boolean, longFinish: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (finished) {
            // Short form shows only the icon, long form adds the "done" label
            val tagText = if (longFinish)
                stringResource(id = R.string.promotion_done_text)
            else
                null

            // A null text gives the icon-only tag; the success icon keeps its own colours because
            // no iconColor is passed.
            TagItem(tagText, R.drawable.ic_warning_success_24,
                bgColor = CC.surface.green, textColor = CC.surface.onGreenPrimary
            )
        }

        // The score tag is always shown: the score is converted to Double for AlfaFormatter, then
        // joined with a space to the localized points word.
        TagItem(
            AlfaFormatter.formatNumber(score.toDouble()) + " " + stringResource(id = R.string.promotion_points),
            R.drawable.ic_finance_gem_24,
            bgColor = CC.surface.green,
            textColor = CC.surface.onGreenPrimary,
            iconColor = CC.surface.onGreenPrimary
        )
    }
}

@Composable
private fun TaskImage(image: String?) {
    image?.let {
        // Fit scaling inside the fixed 72dp square keeps the whole remote image visible without
        // cropping.
        Image(painter = ImageSource.Remote(it).toPainter(), contentDescription = "",
            modifier = Modifier.size(72.dp),
            contentScale = ContentScale.Fit
        )
    }
}
