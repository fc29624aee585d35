/*
 * Drives the main screen's banner carousel: it loads banners, publishes them as a
 * MotivationFieldState through viewState, and turns banner shows and clicks into analytics calls,
 * navigation events and proposal updates. UI actions enter through action(), which dispatches to
 * private handlers. Show and click handlers look up a banner's action and analytics data in the
 * current state by position, so they do something only after loadMotivations has filled that
 * state. Proposal updates and survey completion send data in the background and then reload the
 * banners silently, so the carousel stays visible. Load and proposal failures other than
 * cancellation are logged and added as error actions, which onRetryAction maps back to the same
 * reload or proposal resend.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.model.toBannerClick
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BannerPosition
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.CrmPosition
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.interactor.main_screen.GetMainScreenBannersInteractor
import ru.zensabex.lk.domain.interactor.main_screen.UpdateSurveyProposalOnMainInteractor
import ru.zensabex.lk.domain.model.main.BannerAction
import ru.zensabex.lk.domain.model.main.BannerNewsModel
import ru.zensabex.lk.domain.repository.CrmRepository
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.lk.presentation.main.view.motivation.MotivationFieldState
import ru.zensabex.lk.presentation.main.view.motivation.setBadge
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.PromoResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.survey.data.SurveyAnalyticsFlow
import ru.zensabex.ui.common.common_error.ErrorAction

class MotivationsViewModel(
    private val getMainScreenBannersInteractor: GetMainScreenBannersInteractor = KoinJavaComponent.get(GetMainScreenBannersInteractor::class.java),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    private val updateSurveyProposalOnMainInteractor: UpdateSurveyProposalOnMainInteractor = UpdateSurveyProposalOnMainInteractor(),
    private val deeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val surveyAnalytics: SurveyAnalyticsFlow = KoinJavaComponent.get(SurveyAnalyticsFlow::class.java),
    private val clientOfferAnalytics: ClientOfferAnalytics = KoinJavaComponent.get(ClientOfferAnalytics::class.java),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
    private val bannerAnalytics: BannerAnalyticsFlow = KoinJavaComponent.get(BannerAnalyticsFlow::class.java),
    private val crmRepository: CrmRepository = KoinJavaComponent.get(CrmRepository::class.java)
) : BaseViewModel<MainEvent>() {

    /**
     * The field starts hidden; the state property on the next line is delegated to this LiveData,
     * so reading or assigning state goes through the value seen by viewState observers.
     */
    private val _viewState = NotNullMutableLiveData<MotivationFieldState>(MotivationFieldState.Hidden)
    private var state by _viewState.delegate()
    val viewState: LiveData<MotivationFieldState> = _viewState

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * A motivations error retries with a non-silent reload, which hides the field first, while a
     * proposal error resends exactly the proposal that failed.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is MotivationsNewError.MotivationsError -> loadMotivations()
            is MotivationsNewError.ProposalError -> updateProposal(action.proposal)
        }
    }

    fun action(action: MainAction.PromoAction) = when (action) {
        is MainAction.PromoAction.SurveyFinish -> onSurveyEnd(action)
        is MainAction.PromoAction.MotivationUpdate -> updateProposal(action.proposal)
        is MainAction.PromoAction.ReloadMotivation -> loadMotivations()
        is MainAction.PromoAction.Refresh -> loadMotivations()
        is MainAction.PromoAction.NavigateOnIAD -> navigateOnIad()
        is MainAction.PromoAction.CurrentBannerClick -> onClick(action.position)
        is MainAction.PromoAction.PromoResultReceived -> processResult(action.promoResult)
        is MainAction.PromoAction.CurrentBannerShow -> onBannerShow(action.position)
    }

    /**
     * getAction returns null when the current state has no banner at this position, and then no
     * show event is sent.
     */
    private fun onBannerShow(position: Int) {
        state.getAction(position)?.second?.let {
            bannerAnalytics.sendShowCurrentBanner(it, position)
        }
    }

    private fun onClick(position: Int) {
        // With no banner at the position the click is ignored completely: nothing is marked as
        // seen, no badge changes and no analytics are sent.
        val (act, data) = state.getAction(position) ?: return
        // After marking the banner seen, only the clicked item loses its badge; for example,
        // clicking position 2 of four banners rebuilds the list with just the third item changed,
        // and states other than ShinningBanners are left as they are.
        crmRepository.markAsSeen(data.id, CrmPosition.MAIN)
        (state as? MotivationFieldState.ShinningBanners)
            ?.let { banners ->
                state = banners.copy(items = banners.items.mapIndexed { index, item ->
                    if (index == position) item.setBadge(false) else item
                }.toImmutableList()
                )
            }
        bannerAnalytics.sendClickBanner(data, position)
        // Each banner action kind picks its own route: news and client offers open their screens,
        // proposals go through processMotivation, surveys open their detail and custom banners run
        // their embedded action.
        when (act) {
            is BannerAction.NewsBannerAction -> {
                bannerAnalytics.sendBannerAnalytics(data, BannerPosition.MAIN, true)
                post(MainEvent.ShowNewsDetail(act.id.id))
            }

            is BannerAction.ProposalBannerAction -> processMotivation(act.proposal)
            is BannerAction.SurveyBannerAction -> post(MainEvent.ShowSurveyDetail(act.id.value))
            is BannerAction.ClientOfferBannerAction -> {
                clientOfferAnalytics.onMainScreenBannerClick(act.id)
                post(MainEvent.ShowClientOffer(act.id.id))
            }

            is BannerAction.CustomBannerAction -> {
                // Custom banners reuse doAction, so their deeplinks are stored with the
                // CustomBanner source rather than Proposal.
                doAction(act.action)
            }
        }
    }

    private fun navigateOnIad() = post(MainEvent.ShowEditProfile)

    private fun onSurveyEnd(action: MainAction.PromoAction.SurveyFinish) {
        // On success the banners are reloaded with a non-silent load, so the field is hidden until
        // the new list arrives.
        launchIO {
            runCatching { updateSurveyProposalOnMainInteractor(SurveyId(action.id)) }
                .onSuccessUI { loadMotivations() }
                .onFailureError(MotivationsNewError.MotivationsError)
        }
    }

    /**
     * The click-marked proposal is sent in the background without waiting, so the silent reload it
     * triggers can finish after the navigation below has already happened.
     */
    private fun processMotivation(proposal: Proposal) {
        bannerAnalytics.sendBannerAnalytics(
            BannerAnalyticsData(proposal), BannerPosition.MAIN, true
        )
        updateProposal(proposal.toBannerClick())
        // Proposals flagged to skip the detail screen run their action at once; all others open
        // the full motivation screen by proposal id.
        if (proposal.isSkipDetail)
            doProposalAction(proposal)
        else
            post(MainEvent.ShowFullMotivation(proposal.proposalId.id))
    }

    /**
     * Only deeplink, web view, external web view and poll actions do anything here; every other
     * action kind falls into the empty branch.
     */
    private fun doAction(action: ProposalAction) {
        when (action) {
            is ProposalAction.Deeplink -> {
                deeplinkRepository.putDeeplink(action.deeplink, DeeplinkSource.CustomBanner)
            }

            is ProposalAction.WebView -> post(MainEvent.ShowUrl(action.url))
            is ProposalAction.ExternalWebView -> post(MainEvent.ShowUrl(action.url, externalBrowser = true))
            is ProposalAction.Poll -> {
                // The poll URL is personalised with the investor id of the account current at the
                // moment of the click.
                post(MainEvent.ShowUrl(action.getPersonalUrl(accountProvider.account.investorId)))
            }

            else -> {}
        }
    }

    /**
     * Unlike doAction, deeplinks here are stored with the Proposal source, and info messages are
     * shown by the proposal's id rather than by data from the action.
     */
    private fun doProposalAction(proposal: Proposal) {
        when (val action = proposal.action) {
            is ProposalAction.Deeplink -> {
                deeplinkRepository.putDeeplink(action.deeplink, DeeplinkSource.Proposal)
            }

            is ProposalAction.WebView -> post(MainEvent.ShowUrl(action.url))
            is ProposalAction.ExternalWebView -> post(MainEvent.ShowUrl(action.url, externalBrowser = true))
            is ProposalAction.Event -> { }
            // Event and Close actions produce no event from this path.
            ProposalAction.Close -> { }
            is ProposalAction.InfoMessage -> post(MainEvent.ShowInfoMessage(proposal.proposalId.id))
            is ProposalAction.Poll -> {
                post(MainEvent.ShowUrl(action.getPersonalUrl(accountProvider.account.investorId)))
            }
        }
    }

    /**
     * A silent load keeps the current banners on screen until the new list replaces them; a normal
     * load hides the field first.
     */
    internal fun loadMotivations(silent: Boolean = false) {
        if (!silent) state = MotivationFieldState.Hidden
        launchIO {
            // The interactor runs inside runCatching, so a failure becomes a Result here instead
            // of ending the coroutine with an exception.
            val result = runCatching { getMainScreenBannersInteractor.invoke() }
            result.onSuccessUI { motivations -> onMotivationLoaded(motivations) }
            // Cancellation is neither logged nor shown as an error
            val th = result.exceptionOrNull()
            if (th != null && th !is CancellationException) {
                logError(th)
                result.onFailureUI { addErrorAction(MotivationsNewError.MotivationsError) }
            }
        }
    }

    /**
     * An empty list hides the field instead of showing an empty carousel.
     */
    internal fun onMotivationLoaded(banners: List<Pair<BannerNewsModel, Boolean>>) {
        if (banners.isEmpty()) {
            state = MotivationFieldState.Hidden
            return
        }
        // Per-banner show analytics fire once per load, before the state changes; for example,
        // three banners including one survey banner give one survey show event and then
        // sendShowBanners(3).
        banners.forEach { banner ->
            when (val action = banner.first.action) {
                is BannerAction.ClientOfferBannerAction -> {
                    clientOfferAnalytics.onMainScreenBannerShow(action.id)
                }
                is BannerAction.SurveyBannerAction ->
                    onShowSurveyBanner(banner.first.analyticData)
                else -> {}
            }
        }

        bannerAnalytics.sendShowBanners(banners.size)
        state = MotivationFieldState.ShinningBanners(banners)
    }

    private fun onShowSurveyBanner(data: BannerAnalyticsData) = surveyAnalytics.onShowSurveyBanner(
        data.id, data.title, data.text
    )

    /**
     * Every successful send ends in a silent reload, so the updated proposal state appears without
     * hiding the carousel.
     */
    private fun updateProposal(proposal: Proposal): Job = launchIO {
        val result = runCatching { proposalRepository.sendProposal(proposal) }
        result.onSuccessUI { loadMotivations(true) }
        val th = result.exceptionOrNull()
        if (th != null && th !is CancellationException) {
            logError(th)
            result.onFailureUI { addErrorAction(MotivationsNewError.ProposalError(proposal)) }
        }
    }

    /**
     * Only a successful InvalidPassport promo result leads to profile editing; any other promo or
     * unsuccessful result is ignored.
     */
    private fun processResult(result: PromoResult) {
        if (result.promo is Promo.InvalidPassport && result.isSuccess) {
            post(MainEvent.ShowEditProfile)
        }
    }
}
