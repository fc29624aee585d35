/*
 * Reports whether profile editing is available, requiring the PROFILE_EDIT toggle, the
 * PERSONAL_DATA scope and a true IAD status.
 */
package ru.zensabex.iad.domain.interactor

import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.iad.domain.IadStatusRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetIadAvailableInteractor(
    private val featureToggler: FeatureToggler,
    private val scopeStrategy: ScopeStrategy,
    private val iadStatusRepository: IadStatusRepository,
) {
    suspend operator fun invoke(): Boolean {
        // Проверяем фича тогла
        val ftAvailable = featureToggler.isEnabled(Feature.PROFILE_EDIT)
        // Проверяем скоупы
        val rtAvailable = scopeStrategy.scopeIsAvailable(ScopeType.PERSONAL_DATA)
        // Проверяем пользователя на IAD
        val iadAvailable = iadStatusRepository.getIadStatus()

        // All three checks run before they are combined, so the IAD status request is made even
        // when the toggle or scope is already false.
        return ftAvailable && rtAvailable && iadAvailable
    }
}
