package ru.zensabex.lk.education.presentation.lessons_details

import ru.zensabex.lk.education.domain.model.EducationLesson

/**
 * A reload replaces this whole value, resetting isFullAudioVisible to false.
 */
data class LessonDetailsViewState(
    val args : LessonDetailsArgs,
    val educationLesson:EducationLesson,

    val isFullAudioVisible : Boolean = false,
)
