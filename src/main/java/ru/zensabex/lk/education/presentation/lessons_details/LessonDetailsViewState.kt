/*
 * Holds what the lesson details screen shows: the args, the loaded lesson, and whether the full
 * audio view is open.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import android.content.Context
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationLesson

data class LessonDetailsViewState(
    val args : LessonDetailsArgs,
    val educationLesson:EducationLesson,

    val isFullAudioVisible : Boolean = false,
)

/**
 * Intro modules show the tag name from their args. Lessons show a localized label built from the
 * lesson's order number.
 */
fun LessonDetailsViewState.getTagName(context: Context):String{
    return when (args){
        is LessonDetailsArgs.IntroModule -> args.tagName
        is LessonDetailsArgs.Lesson -> context.getString(R.string.education_lesson_number, educationLesson.orderNumber)
    }
}
