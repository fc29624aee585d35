/*
 * Renders one horizontal info row for a lesson: a numbered tag, optional audio and video icons,
 * and at the far end either a "started" label with a chevron or the lesson time. The overload for
 * the full lesson model converts it to the short model and delegates, so both render the same
 * layout.
 */
package ru.zensabex.lk.education.presentation.views_new

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationLesson
import ru.zensabex.lk.education.domain.model.EducationLessonShort
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Light fill used for every lesson-number tag.
 */
private val lessonTagColor = Color(0xFFD9E3FF)

@Composable
fun LessonRowInfo(lesson: EducationLesson) {
    LessonRowInfo(lesson.toShort())
}

@Composable
fun LessonRowInfo(lesson: EducationLessonShort) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TagItem(
            stringResource(R.string.education_lesson_number, lesson.orderNumber),
            bgColor = lessonTagColor
        )
        Space(10.dp)
        if (lesson.hasAudio) {
            Icon24(R.drawable.ic_headphones, null)
            // This gap is added only after the audio icon, so a video-only lesson gets no extra
            // gap.
            Space(12.dp)
        }
        if (lesson.hasVideo) {
            Icon24(R.drawable.ic_youtube, null)
        }
        // The weighted spacer takes all leftover width, which pushes the status or time to the
        // row's end.
        Spacer(Modifier.weight(1f))
        // An in-progress lesson shows the status instead of its time, never both.
        if (lesson.isInProgress) {
            Text(
                text = stringResource(R.string.education_lesson_started),
                color = CC.text.primary,
                style = Styles.bodySmall
            )
            Space(4.dp)
            Icon16(R.drawable.ic_chevron_right_16)
        } else {
            RowTimeInfo(lesson.time)
        }
    }
}
