/*
 * Draws the tasks block of a promotion screen with Jetpack Compose. RenderTasks picks a layout by
 * promotion type: START goes to RenderTasksV2 with the whole view state, RUBLES_FOR_POINTS goes to
 * RenderTasksV1 with just the promotion detail, and any other type draws nothing. RenderTasksV1
 * draws a header and then one RenderTask card per task. Each card's icons, colors, text and
 * clickability follow the task status, and the click callback passes in from the caller unchanged.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionStatus
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionType
import ru.zensabex.promotion.presentation.PromotionViewState
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.roundCorners

@Composable
fun RenderTasks(
    state: PromotionViewState,
    onTaskClick: (PromotionTask) -> Unit
) {
    val promotion = state.promotion
    // Exhaustive dispatch is not required here: the else branch makes new promotion types render
    // an empty block rather than fail.
    when (promotion.promotion.typeName) {
        PromotionType.START -> RenderTasksV2(state, onTaskClick)
        PromotionType.RUBLES_FOR_POINTS -> RenderTasksV1(promotion, onTaskClick)
        else -> Unit
    }
}

@Composable
fun RenderTasksV1(
    detail: PromotionDetail,
    onTaskClick: (PromotionTask) -> Unit
) {
    // The status check guards the header as well as the cards, so a promotion that is not ACTIVE
    // shows no title, description or tasks at all.
    if (detail.promotion.statusName == PromotionStatus.ACTIVE) {
        BodyTitle(detail.taskBlockTitle, textAlign = TextAlign.Start)
        // A null description still produces a Paragraph, just with empty text, so the layout
        // spacing stays the same.
        Paragraph(detail.taskBlockDesc.orEmpty(), style = Styles.bodySecondary)
        // Cards follow the order of detail.tasks; an empty list leaves only the title and
        // description.
        detail.tasks.forEach { RenderTask(it, onTaskClick) }
    }
}

@Composable
private fun RenderTask(task: PromotionTask, onTaskClick: (PromotionTask) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .roundCorners(16.dp)
            .background(cc.background.surface)
            .modifyIf(task.status != PromotionTaskStatus.UNAVAILABLE) {
                // Only UNAVAILABLE tasks lose the click handler, so both AVAILABLE and FINISHED
                // cards call onTaskClick.
                clearClickable { onTaskClick(task) }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This text color is shared by both tags, dimmed only for unavailable tasks.
            val onLavanderSecondary = if (task.status == PromotionTaskStatus.UNAVAILABLE) {
                cc.surface.onLavanderSecondary
            } else {
                cc.surface.onLavanderPrimary
            }
            // The when is used as a value with no else, so every PromotionTaskStatus needs its own
            // branch; a finished task, for example, gets the check icon tinted with the success
            // color.
            val (icon, tintColor) = when (task.status) {
                PromotionTaskStatus.AVAILABLE -> R.drawable.ic_security_lock_closed_16 to cc.surface.onLavanderPrimary
                PromotionTaskStatus.UNAVAILABLE -> R.drawable.ic_security_lock_closed2_16 to cc.surface.onLavanderSecondary
                PromotionTaskStatus.FINISHED -> R.drawable.ic_check_circle_16 to cc.elements.success
            }
            TagItem(task.shortName, icon, cc.surface.lavander, onLavanderSecondary, tintColor)
            Space(4.dp)
            // The context is read here because the plural-string helper is an extension on
            // Context.
            val context = LocalContext.current
            // The score serves as both the quantity and the formatted value, so a score of 5 picks
            // the plural form matching five.
            TagItem(
                text = context.getRuQuantityString(Plural.Scores, task.score, task.score),
                iconRes = R.drawable.ic_gem_24,
                bgColor = cc.surface.lavander,
                textColor = onLavanderSecondary,
                iconColor = tintColor
            )
        }
        // Unavailable tasks hide their name and instead show when they open, formatted from
        // datePeriod.from as day and month text in the secondary color.
        val (text, textColor) = if (task.status == PromotionTaskStatus.UNAVAILABLE) {
            val date = AlfaFormatter.formatDate(task.datePeriod.from, DatePattern.DAY_TEXT_MONTH)
            stringResource(R.string.task_name_open_date, date) to cc.text.secondary
        } else {
            task.name to cc.text.primary
        }
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            color = textColor,
            style = Styles.titleParagraph
        )
    }
}
