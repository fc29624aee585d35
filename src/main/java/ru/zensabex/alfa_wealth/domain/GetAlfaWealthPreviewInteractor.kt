/*
 * Builds the wealth preview, returning null when the feature toggle is off or the benefits have no
 * privileges. Otherwise it fetches the manager's info and puts the manager's name into
 * manager-action privileges. It returns the benefits with those privileges and the manager
 * attached. The calls run one after another, so the manager is requested only when there are
 * privileges to show.
 */
package ru.zensabex.alfa_wealth.domain

import kotlinx.collections.immutable.toPersistentList
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthData
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilege
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilegeAction
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetAlfaWealthPreviewInteractor(
    private val featureToggler: FeatureToggler,
    private val alfaWealthRepository: AlfaWealthRepository,
    private val managerRepository: ManagerRepository
) {
    suspend operator fun invoke(): AlfaWealthData? {
        if (!featureToggler.isEnabled(feature = Feature.ALFA_CAPITAL_WEALTH)) return null

        val alfaWealthBenefits = alfaWealthRepository.getAlfaWealthBenefits()
        if (alfaWealthBenefits.privileges.isEmpty()) return null

        val manager = managerRepository.getManagerInfo()
        val privileges = alfaWealthBenefits.privileges.map { privilege ->
            privilege.replacePlaceholders(managerLastFirstName = manager.lastFirstName)
        }

        // copy keeps every other field of the loaded benefits and replaces only privileges and
        // manager.
        return alfaWealthBenefits.copy(
            privileges = privileges.toPersistentList(),
            manager = manager
        )
    }

    /**
     * Only privileges whose action is MANAGER change, and their whole text is replaced by the
     * manager's name. For example, a MANAGER privilege gets text equal to lastFirstName. Every
     * other privilege is returned as the same instance.
     */
    private fun AlfaWealthPrivilege.replacePlaceholders(
        managerLastFirstName: String
    ): AlfaWealthPrivilege {
        return when (action) {
            AlfaWealthPrivilegeAction.MANAGER -> copy(text = managerLastFirstName)
            else -> this
        }
    }
}
