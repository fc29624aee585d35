/*
 * Bundles a course list with aggregate counts of total courses, finished courses and certificates.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

data class EducationCourses(
    val totalCount: Long,
    val finished: Long,
    val certificates: Long,
    val courses: List<EducationCourse>
) : Serializable
