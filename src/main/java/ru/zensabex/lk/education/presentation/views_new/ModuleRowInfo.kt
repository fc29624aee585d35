/*
 * Builds Compose rows that show an education module's tag, lesson count, time and progress.
 * ModuleRowInfo and ModuleIntroRowInfo put a tag on the left and use a weighted spacer to push the
 * info pieces to the right. The RowScope helpers draw nothing when their value is null or not
 * positive. ModuleRowProgress turns a whole percentage into a 0 to 1 fraction for the private bar.
 */
package ru.zensabex.lk.education.presentation.views_new

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationModule
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * As an extension on RowScope it can only be called inside a Row. When time is null it emits
 * nothing, so there is no icon and no gap.
 */
@Composable
fun RowScope.RowTimeInfo(time: Long?) {
    if (time != null) {
        Icon16(icon = R.drawable.ic_clock_16)
        Space(8.dp)
        Text(
            text = stringResource(id = R.string.education_time, time),
            color = CC.text.secondary,
            style = Styles.bodySmall,
        )
    }
}

@Composable
fun RowScope.RowLessonsInfo(lessonsSize: Int) {
    // A count of zero or less hides the icon, the gap and the text together.
    if (lessonsSize > 0) {
        Icon16(icon = R.drawable.ic_file_document_24)
        Space(8.dp)
        // lessonsSize is passed twice: as the quantity that picks the plural form, and as the
        // format argument that puts the number into the text.
        Text(
            text = LocalContext.current.resources.getRuQuantityString(
                plural = Plural.Lessons,
                quantity = lessonsSize,
                lessonsSize,
            ),
            color = CC.text.secondary,
            style = Styles.bodySmall,
        )
    }
}

@Composable
fun ModuleRowProgress(module: EducationModule) {
    // A module at 0 progress shows no text and no bar.
    if (module.progressPercent > 0) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = stringResource(
                    id = R.string.education_completed_lessons_from,
                    module.finishedLessonsCount,
                    module.allLessonsCount,
                ),
                color = CC.text.primary,
                style = Styles.bodySmall,
            )
            Space(4.dp)
            // Dividing by 100f gives a Float fraction, so a percent of 40 becomes 0.4.
            // ProgressBar's fillMaxWidth reads that as 40% of the track width.
            ProgressBar(percent = module.progressPercent / 100f)
            Space(12.dp)
        }
    }
}

// percent is the filled fraction of the bar, from 0 to 1
@Composable
private fun ProgressBar(percent: Float) {
    // The outer box is the full-width track and the inner box fills only the fraction. Both are
    // clipped to the same rounded shape, so the filled part keeps rounded ends.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(CC.elements.outline),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(percent)
                .fillMaxHeight()
                .clip(RoundedCornerShape(6.dp))
                .background(CC.elements.accent),
        )
    }
}

@Composable
fun ModuleRowInfo(module: EducationModule) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TagItem(text = module.shortName)
        // The weighted spacer takes all the leftover width, which pushes the lesson and time info
        // to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        RowLessonsInfo(lessonsSize = module.allLessonsCount)
        // This 16 dp gap is always added, even when one or both neighbours render nothing.
        Space(16.dp)
        RowTimeInfo(time = module.time)
    }
}

@Composable
fun ModuleIntroRowInfo(module: EducationModule) {
    // Overload that passes on the module's short name and time.
    ModuleIntroRowInfo(name = module.shortName, time = module.time)
}

@Composable
fun ModuleIntroRowInfo(name: String, time: Long?) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TagItem(text = name)
        Spacer(modifier = Modifier.weight(1f))
        RowTimeInfo(time = time)
    }
}
