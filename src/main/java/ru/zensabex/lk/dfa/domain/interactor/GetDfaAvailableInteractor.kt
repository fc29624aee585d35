/*
 * Decides whether DFA is offered: the CFA_MVP_MAIN_1 toggle and the special config's showDfa flag
 * must both be true.
 */
package ru.zensabex.lk.dfa.domain.interactor

import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetDfaAvailableInteractor(
    private val specialConfigRepository: SpecialConfigRepository,
    private val toggler: FeatureToggler,
) {
    suspend operator fun invoke(): Boolean {
        val enabled = toggler.isEnabled(Feature.CFA_MVP_MAIN_1)
        // The special config is loaded even when the feature is disabled
        val config = specialConfigRepository.getSpecialConfig()
        // A failing config call propagates out of invoke rather than yielding false.
        return enabled && config.showDfa
    }
}
