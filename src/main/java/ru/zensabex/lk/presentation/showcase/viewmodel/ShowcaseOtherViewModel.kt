/*
 * Drives the other showcase screen: when created it reports the showcase view and looks up a
 * promo. Its public methods load short ads products for the showcase disclaimer, repeat the promo
 * lookup after a promo result and send a proposal. Repository and promo work is started through
 * the base launch helpers. Each resulting event is posted from a coroutine on the main dispatcher.
 */
package ru.zensabex.lk.presentation.showcase.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.analytics.flow.ShowcaseV5Flow
import ru.zensabex.lk.data.logs.ScreenErrorLogger
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.promo.PromoPlace
import ru.zensabex.lk.domain.promo.PromoStrategy
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.presentation.showcase.ShowcaseEvents
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Defaults resolve the ads repository and analytics through Koin and construct the rest directly;
 * any of them can be passed in instead.
 */
class ShowcaseOtherViewModel(
    private val adsRepository: AdsRepository = get(AdsRepository::class.java),
    analyticsV5: ShowcaseV5Flow = get(ShowcaseV5Flow::class.java),
    private val promoInteractor: PromoStrategy = PromoStrategy(),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl()
) : BaseViewModel<ShowcaseEvents>() {

    /**
     * Runs once per instance, and the analytics call fires before the promo lookup is launched.
     */
    init {
        analyticsV5.onShowcaseShow()
        showPromoIfNeeded()
    }

    override val logger: ScreenErrorLogger get() = createErrorLogger()

    fun onDisclaimerClick() {
        launchIO(true) {
            runCatching {
                adsRepository.getShortAdsProducts()
            }.onFailure {
                // A cancelled coroutine is not treated as an error, so a cancelled load neither
                // logs nor shows a message.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) { showErrorMessage() }
                }
            }.onSuccess {
                // The loaded products are wrapped as the Showcase disclaimer id and posted from a
                // main-dispatcher coroutine.
                viewModelScope.launch(Dispatchers.Main) {
                    post(ShowcaseEvents.ShowDisclaimer(DisclaimerId.Showcase(it)))
                }
            }
        }
    }

    /**
     * Repeats the lookup made in init, so another promo can follow the one just handled.
     */
    fun onResultAfterPromo() {
        showPromoIfNeeded()
    }

    /**
     * Returns the Job so callers can wait on or cancel the send; the proposal is passed on
     * unchanged.
     */
    fun updateProposal(proposal: Proposal): Job = launchAndForget {
        proposalRepository.sendProposal(proposal)
    }

    /**
     * Only a non-null promo for PromoPlace.Showcase posts OpenPromo; a null result or a thrown
     * error posts nothing and is not logged.
     */
    private fun showPromoIfNeeded(): Job = launchIO {
        runCatching {
            promoInteractor(PromoPlace.Showcase)
        }.onSuccess { promo ->
            if (promo != null) {
                viewModelScope.launch(Dispatchers.Main) {
                    post(ShowcaseEvents.OpenPromo(promo))
                }
            }
        }
    }
}
