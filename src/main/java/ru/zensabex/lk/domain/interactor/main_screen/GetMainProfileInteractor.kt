/*
 * Builds the main profile screen data by starting the investor-info lookup and the
 * reports-availability check as concurrent children of one coroutine scope, while the purchase
 * scope check and the feature toggle read run on the calling coroutine. Both deferred results are
 * awaited only when the result object is built. If either child throws, the scope cancels the
 * other and rethrows to the caller.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetMainProfileInteractor(
    private val featureToggler: FeatureToggler,
    private val investorRepository: InvestorInfoRepository,
    private val getAvailabilityOfReportsInteractor: GetAvailabilityOfReportsInteractor,
    private val scopeStrategy: ScopeStrategy
) {

    suspend operator fun invoke(
    ): MainProfileInteractorData = coroutineScope {

        // Started before the purchase check, so the repository call runs alongside it instead of
        // after it.
        val nameDeferred = async {
            investorRepository.getInvestorInfo()
                .firstName.orEmpty()
        }

        val reportsBtnDeferred = async {
            getAvailabilityOfReportsInteractor()
        }

        // Runs on the calling coroutine and finishes before either deferred value is awaited.
        val purchaseBtnEnabled = scopeStrategy.isAnyScopeAvailable(
            ScopeType.FUND_PURCHASE,
            ScopeType.DU_PURCHASE,
            ScopeType.ADS_PRODUCTS
        )

            // A null first name becomes an empty string; the app update banner is never shown here.
            MainProfileInteractorData(
                name = nameDeferred.await(),
                hasAlfaWealthPremium = featureToggler.isEnabled(Feature.ALFA_CAPITAL_WEALTH),
                reportsBtnAvailable = reportsBtnDeferred.await(),
                isPurchaseAvailable = purchaseBtnEnabled,
                showAppUpdateBanner = false
            )
        }
}
