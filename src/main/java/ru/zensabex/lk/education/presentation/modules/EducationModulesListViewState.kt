/*
 * Immutable screen state for the modules list, holding only the course being shown.
 */
package ru.zensabex.lk.education.presentation.modules

import ru.zensabex.lk.education.domain.model.EducationCourse

data class EducationModulesListViewState(
    val course: EducationCourse
)
