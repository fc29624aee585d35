/*
 * Loads every education course, but only when the SHOW_EDUCATION toggle is on and the EDUCATION
 * scope is available. Otherwise it returns null and never calls the repository.
 */
package ru.zensabex.lk.education.domain.interactor

import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.education.domain.model.EducationCourses
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetAllCoursesInteractor(
    private val educationRepository: EducationRepository,
    private val scopeStrategy: ScopeStrategy,
    private val featureToggler: FeatureToggler
) {

    suspend operator fun invoke(): EducationCourses? {
        val showEducation = featureToggler.isEnabled(Feature.SHOW_EDUCATION)
        val educationScopeAvailable = scopeStrategy.scopeIsAvailable(ScopeType.EDUCATION)

        // Both checks run before the branch, so the repository is called only when each is true.
        // Callers must treat null as the section being unavailable.
        return if (showEducation && educationScopeAvailable) {
            educationRepository.getAllCourses()
        } else {
            null
        }
    }
}
