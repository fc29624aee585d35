/*
 * Builds a manager's contact options from two feature flags, each counting only when the manager
 * has a personal manager. The share text is set only when sharing is enabled, otherwise it is
 * null.
 */
package ru.zensabex.manager.domain

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.presentation.util.managerShareText
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetManagerContactOptionsInteractor(private val toggler: FeatureToggler) {
    suspend operator fun invoke(manager: InvestManager): ManagerContactOptions {
        val evaluatable = isFeatureEnable(manager, Feature.EVALUATE_MANAGER)
        val shareContact = isFeatureEnable(manager, Feature.SHARE_CONTACT_MANAGER)
        val shareText = if (shareContact) manager.managerShareText else null
        return ManagerContactOptions(
            shareText = shareText,
            evaluatable = evaluatable
        )
    }

    private suspend fun isFeatureEnable(manager: InvestManager, feature: Feature): Boolean {
        // Without a personal manager the toggler is never asked, and every feature reads false.
        return if (manager.hasPersonalManager) {
            toggler.isEnabled(feature)
        } else {
            false
        }
    }
}
