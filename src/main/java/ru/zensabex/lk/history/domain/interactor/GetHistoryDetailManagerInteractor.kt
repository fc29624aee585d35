/*
 * Returns the manager for history detail, or null without calling the repository when the
 * PRO_NOTICE_MANAGER feature is off.
 */
package ru.zensabex.lk.history.domain.interactor

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetHistoryDetailManagerInteractor(
  private val managerRepository: ManagerRepository,
  private val featureToggler: FeatureToggler,
) {

  suspend operator fun invoke(): InvestManager? {
    val proManagerEnable = featureToggler.isEnabled(Feature.PRO_NOTICE_MANAGER)
    if (proManagerEnable == false) return null

    // Only reached with the toggle on; a null from the repository passes through unchanged.
    return managerRepository.getManagerInfo()
  }
}
