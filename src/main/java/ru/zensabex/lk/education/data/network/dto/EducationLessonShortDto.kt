/*
 * Network model of a short lesson entry, turned into the domain EducationLessonShort by convert().
 * Required fields go through getNotNull with a label and field name, while time and order number
 * may be absent.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.data.network.convertProgressStatus
import ru.zensabex.lk.education.domain.model.EducationLessonShort

/**
 * Every property defaults to null, so decoding accepts payloads that leave keys out. The time
 * field is read from the "timeToComplete" key.
 */
@Serializable
class EducationLessonShortDto(
    private val id: Long? = null,
    private val lessonId: Long? = null,
    private val orderNumber: Long? = null,
    private val name: String? = null,
    private val hasVideo: Boolean? = null,
    private val hasAudio: Boolean? = null,
    @SerialName("timeToComplete")
    private val time: Long? = null,
    private val progressStatus: String? = null
) : Dto<EducationLessonShort> {
    /**
     * id takes priority over lessonId, so id=5 and lessonId=7 give EduLessonId(5). A missing
     * orderNumber becomes 0. The progress string is converted before its result is checked.
     */
    override fun convert() = EducationLessonShort(
        lessonId = EduLessonId((id ?: lessonId).getNotNull("EducationLessonsDto", "lessonId")),
        name = name.getNotNull("EducationLessonsDto", "name"),
        hasVideo = hasVideo.getNotNull("EducationLessonsDto", "hasVideo"),
        hasAudio = hasAudio.getNotNull("EducationLessonsDto", "hasAudio"),
        time = time,
        orderNumber = orderNumber ?: 0,
        progressStatus = progressStatus.convertProgressStatus().getNotNull("EducationLessonsDto", "progressStatus"),
    )
}
