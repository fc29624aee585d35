/*
 * Loads accrual requisites only when the IAD_REQUISITES feature is enabled and the PERSONAL_DATA
 * scope is available. Otherwise it returns null without calling the repository.
 */
package ru.zensabex.iad_requisites.domain.interactor

import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.iad_requisites.domain.AccuralRequisitesRepository
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetIadRequisitesStatusInteractor internal constructor(
    private val toggler: FeatureToggler,
    private val scopeStrategy: ScopeStrategy,
    private val accuralRequisitesRepository: AccuralRequisitesRepository,
) {

    suspend fun invoke(): List<AccuralRequisites>? {
        if (!toggler.isEnabled(feature = Feature.IAD_REQUISITES)) return null
        if (!scopeStrategy.scopeIsAvailable(ScopeType.PERSONAL_DATA)) return null

        // Errors from the repository also become null, the same result as a closed gate. An empty
        // list means the load succeeded with no records.
        return try {
            accuralRequisitesRepository.getAccuralRequisites()
        } catch (e: Throwable) {
            null
        }
    }

}
