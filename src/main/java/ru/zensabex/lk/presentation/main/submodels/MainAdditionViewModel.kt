/*
 * Drives the secondary parts of the main screen: a profile header state and an optional T2 banner,
 * both exposed as LiveData, plus one-off MainEvent posts for promos, risk-profile prompts, reports
 * and self-update. The profile and T0 availability loads start when the object is built, and all
 * other work starts from a MainAction.Additional passed to action. Background results are written
 * to LiveData inside coroutines launched on Dispatchers.Main, where LiveData values must be set.
 * Settings navigation goes through PutDeeplinkRepository rather than through posted events.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.analytics.flow.MainScreenFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.main_screen.GetMainProfileInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetT0WarningMessageInteractor
import ru.zensabex.lk.domain.model.T0GlobalAvailability
import ru.zensabex.lk.domain.model.T2BannerDetails
import ru.zensabex.lk.domain.promo.PromoPlace
import ru.zensabex.lk.domain.promo.PromoStrategy
import ru.zensabex.lk.notifications.domain.repository.NotificationsRepository
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.lk.presentation.main.view.states.MainProfileState
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.PromoResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate

/**
 * Every dependency except PromoStrategy defaults to a Koin lookup, so the class can be built with
 * no arguments or be given replacements directly.
 */
class MainAdditionViewModel(
    private val needToShowPromoInteractor: PromoStrategy = PromoStrategy(),
    private val deeplinkActionsRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val notificationsRepository: NotificationsRepository = get(NotificationsRepository::class.java),
    private val riskProfileRepository: RiskProfileRepository = get(RiskProfileRepository::class.java),
    private val alfaWealthRepository: AlfaWealthRepository = get(AlfaWealthRepository::class.java),
    private val mainScreenFlow: MainScreenFlow = get(MainScreenFlow::class.java),
    private val getT0WarningMessageInteractor: GetT0WarningMessageInteractor = get(GetT0WarningMessageInteractor::class.java),
    private val getMainProfileInteractor: GetMainProfileInteractor = get(GetMainProfileInteractor::class.java),
) : BaseViewModel<MainEvent>() {

    private val _profileState = MutableLiveData(MainProfileState())
    /**
     * profileState is read and replaced as a whole, so every update below copies the current value
     * to keep the fields it does not change.
     */
    private var profileState by _profileState.delegate()
    val profileViewState: LiveData<MainProfileState> = _profileState

    private val _t2BannerViewState = MutableLiveData<T2BannerDetails?>(null)
    val t2BannerViewState: LiveData<T2BannerDetails?> = _t2BannerViewState

    /**
     * Holds the coroutine that collects the AlfaWealth unseen-offers count, started from
     * observeUnseenAWOffersCount.
     */
    private val unseenAWOffersCountJob = JobHolder(viewModelScope)

    /**
     * Both loads start together and neither waits for the other; they write to different LiveData,
     * so their order of completion does not matter.
     */
    init {
        loadInitial()
        loadT0Availability()
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    private fun updateNotificationCounter() {
        launchIO {
            // A failed count request is dropped with no log, leaving the previously shown
            // notificationsCount in place.
            runCatching {  notificationsRepository.getNotificationsCount() }
                .onSuccess { notificationsCount ->
                    viewModelScope.launch(Dispatchers.Main) {
                        profileState = profileState.copy(notificationsCount = notificationsCount)
                    }
                }
        }
    }

    private fun loadInitial() {
        launchIO {
            runCatching { getMainProfileInteractor() }
                .onSuccess { mainProfile ->
                    viewModelScope.launch(Dispatchers.Main) {
                        // Builds a fresh state that keeps the notifications count an earlier update
                        // may already have set; any other field not passed here goes back to its
                        // MainProfileState default.
                        profileState = MainProfileState(
                            notificationsCount = profileState.notificationsCount,
                            userName = mainProfile.name,
                            hasAlfaWealthPremium = mainProfile.hasAlfaWealthPremium,
                            reportsBtnAvailable = mainProfile.reportsBtnAvailable,
                            replenishBtnAvailable = mainProfile.isPurchaseAvailable,
                            showAppUpdateBanner = mainProfile.showAppUpdateBanner,
                        )
                        // loadInitial runs only from init, so the offers-count collection starts
                        // at most once, and only for a profile with hasAlfaWealthPremium.
                        if (mainProfile.hasAlfaWealthPremium) {
                            observeUnseenAWOffersCount()
                        }
                    }
                }
        }
    }

    private fun loadT0Availability() = launchIO {
        runCatching { getT0WarningMessageInteractor() }
            .onSuccess { t2Banner ->
                viewModelScope.launch(Dispatchers.Main) {
                    showT2Banner(t2Banner)
                }
            }
            .onFailure { error ->
                // Cancellation is not reported as an error
                if (error is CancellationException) return@onFailure
                // The error is reported twice: logError right away, then log once the code is back
                // on the main thread.
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    log("MainInfoViewModel, loadT0Availability error", error)
                }
            }
    }

    private fun showT2Banner(t0GlobalAvailability: T0GlobalAvailability?) {
        // A null availability, or one whose banner is null, clears the banner, so a banner shown
        // earlier disappears when a later result has none.
        val banner = t0GlobalAvailability?.banner ?: run {
            hideT2Banner()
            return
        }
        _t2BannerViewState.value = banner
    }

    private fun hideT2Banner() {
        _t2BannerViewState.value = null
    }

    /**
     * This is the screen's single entry point. OnStart and Refresh both do nothing more than
     * re-fetch the notifications count.
     */
    fun action(action: MainAction.Additional) {
        when (action) {
            is MainAction.Additional.CheckPromos -> openPromoIfNeeded()
            is MainAction.Additional.OnPromoResult -> onPromoResult(action.result)
            is MainAction.Additional.CheckRiskProfile -> checkRiskProfile()
            is MainAction.Additional.KeepRiskProfile -> keepRiskProfile()
            is MainAction.Additional.RepeatRiskProfile -> repeatRiskProfile()
            is MainAction.Additional.OnStart -> updateNotificationCounter()
            is MainAction.Additional.Refresh -> {
                updateNotificationCounter()
            }
            is MainAction.Additional.OnT2BannerClose -> hideT2Banner()
            is MainAction.Additional.OnReportsClick -> onReportsClick()
            is MainAction.Additional.OnSelfUpdateClicked -> post(MainEvent.NavigateSelfUpdate)
        }
    }

    private fun onPromoResult(result: PromoResult) {
        // Only a successful FnsIdentDeclinedPromo result opens the IAD settings deeplink. Any
        // other result, including a failed one, checks for the next promo, so promos appear one
        // after another until NoMorePromos is posted.
        if (result.isSuccess && (result.promo is Promo.FnsIdentDeclinedPromo)) {
            deeplinkActionsRepository.putDeeplink(DeeplinkAction.Settings.IAD(null), DeeplinkSource.Internal)
        } else {
            openPromoIfNeeded()
        }
    }

    private fun openPromoIfNeeded() = launchIO {
        // A null result means no promo is due for PromoPlace.MainNew.
        val result = needToShowPromoInteractor.invoke(PromoPlace.MainNew)
        if (result != null) post(MainEvent.ShowInitialPromo(result))
        else post(MainEvent.NoMorePromos)
    }

    private fun checkRiskProfile() = launchIO {
        runCatching {
            // For example, a RiskProfile with needRepeatRisk set to true yields its
            // riskProfileName. Any other profile type, a false flag or a thrown error yields no
            // name, and no event is posted.
            val profile = riskProfileRepository.getInvestorProfile()
            (profile as? InvestorRiskProfile.RiskProfile)
                ?.takeIf { it.needRepeatRisk }
                ?.riskProfileName
        }.onSuccess { name ->
            name ?: return@onSuccess
            viewModelScope.launch(Dispatchers.Main) {
                post(MainEvent.ShowRepeatRiskProfile(name))
            }
        }
    }

    /**
     * The result of keepRiskProfile is not used, and no event follows it.
     */
    private fun keepRiskProfile() = launchAndForget {
        riskProfileRepository.keepRiskProfile()
    }

    /**
     * Navigation happens through the deeplink repository; no MainEvent is posted here.
     */
    private fun repeatRiskProfile() {
        deeplinkActionsRepository.putDeeplink(DeeplinkAction.Settings.RiskProfile(true, null), DeeplinkSource.Internal)
    }

    private fun onReportsClick() {
        // The analytics call comes before the navigation event is posted.
        mainScreenFlow.onReportsMainClicked()
        post(MainEvent.ShowReports)
    }

    private fun observeUnseenAWOffersCount() {
        unseenAWOffersCountJob.launch {
            // flowOn moves only the upstream repository flow to Dispatchers.IO. The collector runs
            // in the coroutine started by JobHolder and writes offersAlfaWealthCount into the
            // current state.
            alfaWealthRepository.getUnseenOffersCountFlow()
                .catch { e ->
                    logError(e)
                    // After an upstream error is logged and reported, the flow completes, so the
                    // offers count stops updating for the life of this object.
                    addErrorAction(FilterError)
                }
                .flowOn(Dispatchers.IO)
                .collect { count ->
                    profileState = profileState.copy(offersAlfaWealthCount = count)
                }
        }
    }
}
