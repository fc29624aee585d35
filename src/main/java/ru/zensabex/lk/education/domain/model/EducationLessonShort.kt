/*
 * Carries the serializable list-item summary of a lesson, with progress flags derived from its
 * status.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.education.EduLessonId

data class EducationLessonShort(
        val lessonId: EduLessonId,
        val name: String,
        val hasVideo: Boolean,
        val hasAudio: Boolean,
        val time: Long?,
        val orderNumber: Long,
        val progressStatus: ProgressStatus
) : Serializable {

    /**
     * NOT_STARTED leaves both flags false.
     */
    val isFinished: Boolean = progressStatus == ProgressStatus.FINISHED
    val isInProgress: Boolean = progressStatus == ProgressStatus.STARTED
}
