/*
 * Locates a lessons list by module and course id, with an optional lesson id.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.education.EduLessonId

class EducationLessonsListArgs(
        val moduleId: Long,
        val courseId: Long,
        val lessonId: EduLessonId? = null,
) : Serializable
