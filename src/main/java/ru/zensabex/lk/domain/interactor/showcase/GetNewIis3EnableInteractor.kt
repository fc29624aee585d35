/*
 * Reports true only when the IIS_TYPE_3 feature is on and the active IIS3 info has showOtherIis
 * set.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetNewIis3EnableInteractor(
    private val clientContractsRepository: ClientContractsRepository,
    private val toggler: FeatureToggler
) {
    suspend operator fun invoke(): Boolean {
        // With the feature off, the repository is never queried.
        if (!toggler.isEnabled(Feature.IIS_TYPE_3)) return false

        return clientContractsRepository.getActiveIis3Info().showOtherIis
    }
}
