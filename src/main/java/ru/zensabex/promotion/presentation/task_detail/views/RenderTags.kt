/*
 * Draws the tag strip on the task detail screen, choosing a layout by promotion type. START hands
 * the task to TaskTagsV2 inside horizontal padding. RUBLES_FOR_POINTS uses RenderTagsV1, a padded
 * row of two tags: the task's short name with a status icon, and its score. Both tags share a
 * lavender background and take their text and icon colours from the task status.
 */
package ru.zensabex.promotion.presentation.task_detail.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionType
import ru.zensabex.promotion.presentation.views.TaskTagsV2
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

@Composable
fun RenderTags(typeName: PromotionType, task: PromotionTask) {
    // Any promotion type other than START and RUBLES_FOR_POINTS falls to the else branch and draws
    // nothing.
    when (typeName) {
        PromotionType.START -> Box(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            TaskTagsV2(task, true)
        }
        PromotionType.RUBLES_FOR_POINTS -> RenderTagsV1(task)
        else -> { /* Do nothing */ }
    }
}

@Composable
fun RenderTagsV1(task: PromotionTask) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Text uses the secondary shade only for UNAVAILABLE. AVAILABLE and FINISHED both use the
        // primary shade.
        val color =
            if (task.status == PromotionTaskStatus.UNAVAILABLE) {
                CC.surface.onLavanderSecondary
            } else {
                CC.surface.onLavanderPrimary
            }
        // Used as an expression, this when must cover every status to yield the pair. FINISHED
        // shows a check icon and passes a null tint to TagItem.
        val (icon, tint) =
            when (task.status) {
                PromotionTaskStatus.AVAILABLE -> Pair(
                    R.drawable.ic_security_lock_closed_16,
                    CC.surface.onLavanderPrimary
                )
                PromotionTaskStatus.UNAVAILABLE -> Pair(
                    R.drawable.ic_security_lock_closed2_16,
                    CC.surface.onLavanderSecondary
                )
                PromotionTaskStatus.FINISHED -> Pair(
                    R.drawable.ic_check_circle_16,
                    null
                )
            }
        TagItem(
            text = task.shortName,
            iconRes = icon,
            bgColor = CC.surface.lavander,
            textColor = color,
            iconColor = tint,
        )
        // A 4dp gap separates the name tag from the score tag.
        Space(4.dp)
        // The score label is built from the Scores plural resource using task.score. It reuses the
        // same colours as the name tag.
        TagItem(
            text = LocalContext.current.getRuQuantityString(Plural.Scores, task.score, task.score),
            iconRes = R.drawable.ic_gem_24,
            bgColor = CC.surface.lavander,
            textColor = color,
            iconColor = tint,
        )
    }
}
