@file:JvmName("LessonDetailsViewStateKt")

package ru.zensabex.lk.education.presentation.lessons_details

import android.content.Context
import ru.zensabex.lk.education.R

/**
 * Intro modules take the tag from args; lessons build it from the loaded orderNumber.
 */
fun LessonDetailsViewState.getTagName(context: Context):String{
    return when (args){
        is LessonDetailsArgs.IntroModule -> args.tagName
        is LessonDetailsArgs.Lesson -> context.getString(R.string.education_lesson_number, educationLesson.orderNumber)
    }
}
