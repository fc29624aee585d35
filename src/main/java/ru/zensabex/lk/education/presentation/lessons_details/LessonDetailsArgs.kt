/*
 * Serializable screen argument that is either a single lesson or a module intro with its tag name;
 * both carry a course ID.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import java.io.Serializable

sealed class LessonDetailsArgs(val courseId: Long) : Serializable {
    val isModule get() = this is IntroModule

    class Lesson(
        val lessonId: Long,
        courseId: Long
    ) : LessonDetailsArgs(courseId)

    class IntroModule(
        val moduleId: Long,
        courseId: Long,
        val tagName: String
    ) : LessonDetailsArgs(courseId)
}
