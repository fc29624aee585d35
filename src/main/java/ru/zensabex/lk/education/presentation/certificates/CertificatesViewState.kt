/*
 * Snapshot of certificate courses, replaced whole by each successful load.
 */
package ru.zensabex.lk.education.presentation.certificates

import ru.zensabex.lk.education.domain.model.EducationCourse

data class CertificatesViewState(
    val courses: List<EducationCourse>,
)
