/*
 * Decides from feature toggles whether a position may show a banner and, if so, fetches the banner
 * from the repository. WEALTH and SHOWCASE each depend on their own feature.
 */
package ru.zensabex.alfa_wealth.domain

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

internal class GetAlfaWealthBannerInteractorImpl(
    private val featureToggler: FeatureToggler,
    private val alfaWealthRepository: AlfaWealthRepository,
) : GetAlfaWealthBannerInteractor {

    override suspend fun invoke(position: AlfaWealthOfferPosition): AlfaWealthOfferGroup? {
        // Positions without their own feature toggle are always shown
        val isFeatureEnabled = when (position) {
            AlfaWealthOfferPosition.WEALTH -> featureToggler.isEnabled(Feature.ALFA_CAPITAL_WEALTH)
            AlfaWealthOfferPosition.SHOWCASE -> featureToggler.isEnabled(Feature.ALFA_CAPITAL_SHOWCASE)
            else -> true
        }
        // A disabled feature returns null before any repository call, the same result as a
        // position that has no banner.
        if (!isFeatureEnabled) return null
        return alfaWealthRepository.getAlfaWealthBannerData(position)
    }
}
