/*
 * Three states for the education section: loading, loaded with courses, or hidden.
 */
package ru.zensabex.lk.education.presentation

import ru.zensabex.lk.education.domain.model.EducationCourses

sealed class EducationFieldState {

    object Loading : EducationFieldState()

    data class Loaded(val courses: EducationCourses) : EducationFieldState()

    object Hidden : EducationFieldState()

    /**
     * The tab shows while loading too, and only Hidden hides it.
     */
    val isTabVisible: Boolean
        get() = this !is Hidden
}
