/*
 * Turns a deserialized education course summary into the domain EducationCourses model. Each count
 * goes through getNotNull, which is given the class and field names, and the course list is
 * converted before it is ordered.
 */
package ru.zensabex.lk.data.network.dto.education

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.domain.model.EducationCourses

@Serializable
class EducationCoursesDto(
    private var totalCount: Long? = null,
    private var finished: Long? = null,
    private var certificates: Long? = null,
    private var courses: List<EducationCourseDto>? = null,
) : Dto<EducationCourses> {

    override fun convert() = EducationCourses(
        totalCount = totalCount.getNotNull("EducationCoursesDto", "totalCount"),
        finished = finished.getNotNull("EducationCoursesDto", "finished"),
        certificates = certificates.getNotNull("EducationCoursesDto", "certificates"),
        courses = courses.convertList().sortedBy { it.orderNumber },
    )
}
