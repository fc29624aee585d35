/*
 * Main-screen view model that combines twelve sub view models, re-exposes their LiveData, and
 * routes each MainAction to the sub model that owns it. Refresh requests fan out to many sub
 * models at once. A silent refresh compares stored timestamps with those from
 * DataActualityRepository, so portfolio and motivation data reload only when they have changed.
 * Currency and period changes write the updated filter to FilterRepository first, then tell the
 * portfolio and chart to reload, and push the investor setting in the background through
 * launchAndForget. Deeplinks reach the screen through a channel exposed as a Flow.
 */
package ru.zensabex.lk.presentation.main

import ru.zensabex.core.domain.payment.Currency
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.abaccount.presentation.view.ABAccountFieldState
import ru.zensabex.alfa_wealth.presentation.banner.AlfaWealthFieldState
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.DataTs
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites
import ru.zensabex.lk.analytics.flow.MainScreenFlow
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.data.usecase.deeplinks.client.MainDeeplink
import ru.zensabex.lk.dfa.presentation.main.DfaFieldState
import ru.zensabex.lk.domain.interactor.main_screen.NewMainClient
import ru.zensabex.lk.domain.model.T2BannerDetails
import ru.zensabex.lk.presentation.main.submodels.ABAccountViewModel
import ru.zensabex.lk.presentation.main.submodels.AlfaWealthViewModel
import ru.zensabex.lk.presentation.main.submodels.DfaViewModel
import ru.zensabex.lk.presentation.main.submodels.IadRequisitesViewModel
import ru.zensabex.lk.presentation.main.submodels.IdeasViewModel
import ru.zensabex.lk.presentation.main.submodels.MainAdditionViewModel
import ru.zensabex.lk.presentation.main.submodels.MainChartState
import ru.zensabex.lk.presentation.main.submodels.MainChartViewModel
import ru.zensabex.lk.presentation.main.submodels.MainPortfolioViewModel
import ru.zensabex.lk.presentation.main.submodels.MotivationsViewModel
import ru.zensabex.lk.presentation.main.submodels.NewClientViewModel
import ru.zensabex.lk.presentation.main.submodels.PromotionViewModel
import ru.zensabex.lk.presentation.main.submodels.RebalanceViewModel
import ru.zensabex.lk.presentation.main.view.motivation.MotivationFieldState
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.main.view.states.MainProfileState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain

/**
 * Every dependency has a default: sub view models are built fresh, repositories and analytics are
 * resolved from the global Koin container, and the deeplink holder is a shared object. Tests or
 * callers can pass their own instances instead.
 */
class MainViewModel(
    private val mainPortfolioViewModel: MainPortfolioViewModel = MainPortfolioViewModel(),
    private val mainAdditionViewModel: MainAdditionViewModel = MainAdditionViewModel(),
    private val chartViewModel: MainChartViewModel = MainChartViewModel(),
    private val dfaViewModel: DfaViewModel = DfaViewModel(),
    private val abAccountViewModel: ABAccountViewModel = ABAccountViewModel(),
    private val motivationsViewModel: MotivationsViewModel = MotivationsViewModel(),
    private val ideasViewModel: IdeasViewModel = IdeasViewModel(),
    private val alfaWealthViewModel: AlfaWealthViewModel = AlfaWealthViewModel(),
    private val rebalanceViewModel: RebalanceViewModel = RebalanceViewModel(),
    private val promotionViewModel: PromotionViewModel  = PromotionViewModel(),
    private val newClientViewModel: NewClientViewModel = NewClientViewModel(),
    private val iadRequisitesViewModel: IadRequisitesViewModel = IadRequisitesViewModel(),
    private val filterRepository: FilterRepository = get(FilterRepository::class.java),
    private val dataActualityRepository: DataActualityRepository = get(DataActualityRepository::class.java),
    private val analyticsFlow: MainScreenFlow = get(MainScreenFlow::class.java),
    private val deeplinkActionsRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val specialConfigRepository: SpecialConfigRepository = get(SpecialConfigRepository::class.java),
    deeplinksFlow: DeeplinkFlowHolder = DeeplinkFlowHolder,
) : ComponentViewModel<MainEvent>() {

    // The custom getter calls createErrorLogger on every access, so each access returns a new
    // logger.
    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger()

    // Holds the portfolio timestamp from the last silent refresh that reloaded. It starts as null,
    // so the first SilentRefresh always reloads. A full Refresh does not update it.
    private var dataHash: DataTs? = null
    // Holds the motivation timestamp from the last silent refresh that reloaded. Like dataHash it
    // starts as null and is tracked separately, so motivations can reload while the portfolio does
    // not, or the other way round.
    private var motivationHash: DataTs? = null

    // These properties are the sub models' own LiveData instances, so observers of MainViewModel
    // watch the sub models' state directly.
    val userPortfolioState: LiveData<ClientPortfolioState> = mainPortfolioViewModel.userPortfolioState

    val userRefreshState: LiveData<Boolean> = mainPortfolioViewModel.userRefreshState

    val profileState: LiveData<MainProfileState> = mainAdditionViewModel.profileViewState

    val t2BannerViewState: LiveData<T2BannerDetails?> = mainAdditionViewModel.t2BannerViewState

    val chartViewState: LiveData<MainChartState> = chartViewModel.viewState

    val chartPressedState: LiveData<ChartOutputData> = chartViewModel.chartPressedState

    internal val dfaState: LiveData<DfaFieldState> = dfaViewModel.viewState

    // Exposed as mutable LiveData, so the view can write the expand state straight into the DFA
    // sub model.
    val dfaExpanded: NotNullMutableLiveData<Boolean> = dfaViewModel.expandState

    val motivationsViewState: LiveData<MotivationFieldState> = motivationsViewModel.viewState

    val ideasViewState: LiveData<IdeasFieldState> = ideasViewModel.viewState

    val abAccountState: LiveData<ABAccountFieldState?> = abAccountViewModel.viewState

    internal val alfaWealthState: LiveData<AlfaWealthFieldState?> = alfaWealthViewModel.viewState

    val rebalanceViewState: LiveData<RebalancingRecommendationMain?> = rebalanceViewModel.viewState

    // receiveAsFlow gives each channel element to only one collector, so a second collector would
    // split the events rather than see all of them.
    val deeplinkEvents: Flow<MainDeeplink> = deeplinksFlow.deeplinkMainChannel.receiveAsFlow()

    val promotionState: LiveData<Promotion> = promotionViewModel.viewState

    val newClientViewState: LiveData<NewMainClient?> = newClientViewModel.viewState

    val iadRequisitesState: LiveData<List<AccuralRequisites>> = iadRequisitesViewModel.viewState

    // All twelve sub view models from the constructor are registered with ComponentViewModel. A
    // new sub model needs its own line here.
    init {
        registerSubViewModel(abAccountViewModel)
        registerSubViewModel(mainAdditionViewModel)
        registerSubViewModel(mainPortfolioViewModel)
        registerSubViewModel(chartViewModel)
        registerSubViewModel(dfaViewModel)
        registerSubViewModel(motivationsViewModel)
        registerSubViewModel(ideasViewModel)
        registerSubViewModel(alfaWealthViewModel)
        registerSubViewModel(rebalanceViewModel)
        registerSubViewModel(promotionViewModel)
        registerSubViewModel(newClientViewModel)
        registerSubViewModel(iadRequisitesViewModel)
    }

    // Grouped actions such as Dashboard, ChartAction or DfaAction go unchanged to the owning sub
    // model. Cross-cutting actions are handled here. NewClientViewModel gets no action from this
    // dispatcher.
    fun action(action: MainAction) {
        when (action) {
            is MainAction.SilentRefresh -> {
                // DFA data is refreshed on every silent refresh, before and apart from any
                // timestamp check.
                dfaViewModel.action(MainAction.DfaAction.Refresh)
                val dataTs = dataHash

                val currentStateTs = dataActualityRepository.getPortfolioTs()

                // Portfolio data is reloaded only when its timestamp has changed
                if (dataTs == null || dataTs != currentStateTs) {
                    // The store cache is cleared only when the portfolio timestamp differs. For
                    // example, with dataHash T1 and a current T1, nothing reloads; with a current
                    // T2, the cache is cleared and six sub models reload.
                    StoreFactory.clear()
                    // The timestamp is read again here instead of reusing currentStateTs, so if it
                    // changes between the two calls, the later value is the one stored.
                    dataHash = dataActualityRepository.getPortfolioTs()
                    // A silent refresh uses Dashboard.Refresh with its default argument, while a
                    // full Refresh passes true.
                    mainPortfolioViewModel.action(MainAction.Dashboard.Refresh())
                    chartViewModel.action(MainAction.ChartAction.Refresh)
                    ideasViewModel.action(MainAction.IdeasAction.Refresh)
                    abAccountViewModel.action(MainAction.ABAccount.Reload)
                    alfaWealthViewModel.action(MainAction.AlfaWealth.Refresh)
                    rebalanceViewModel.action(MainAction.Rebalance.Refresh)
                }

                val motivationDataTs = motivationHash

                val motivationCurrentStateTs = dataActualityRepository.getMotivationTs()
                // Same null-or-changed check as the portfolio, using motivationHash and
                // getMotivationTs.
                if (motivationDataTs == null || motivationDataTs != motivationCurrentStateTs) {
                    motivationHash = dataActualityRepository.getMotivationTs()
                    motivationsViewModel.action(MainAction.PromoAction.Refresh)
                }
                // Promotions refresh on every silent refresh, whatever the timestamps.
                promotionViewModel.action(MainAction.PromotionAction.Refresh)
            }

            is MainAction.Refresh -> {
                // A full refresh ignores timestamps and leaves dataHash and motivationHash
                // unchanged. It clears the store and reloads every sub model except
                // NewClientViewModel and IadRequisitesViewModel.
                StoreFactory.clear()
                mainPortfolioViewModel.action(MainAction.Dashboard.Refresh(true))
                chartViewModel.action(MainAction.ChartAction.Refresh)
                motivationsViewModel.action(MainAction.PromoAction.Refresh)
                dfaViewModel.action(MainAction.DfaAction.Refresh)
                ideasViewModel.action(MainAction.IdeasAction.Refresh)
                mainAdditionViewModel.action(MainAction.Additional.Refresh)
                abAccountViewModel.action(MainAction.ABAccount.Reload)
                alfaWealthViewModel.action(MainAction.AlfaWealth.Refresh)
                rebalanceViewModel.action(MainAction.Rebalance.Refresh)
                promotionViewModel.action(MainAction.PromotionAction.Refresh)
            }

            is MainAction.Logout -> post(MainEvent.ShowLogout)

            is MainAction.ABAccount -> abAccountViewModel.action(action)

            is MainAction.Dashboard -> mainPortfolioViewModel.action(action)

            is MainAction.PromoAction -> motivationsViewModel.action(action)

            is MainAction.IdeasAction -> ideasViewModel.action(action)

            is MainAction.DfaAction -> dfaViewModel.action(action)

            is MainAction.OnCurrencyChanged -> processCurrencyChanged(action.currency)

            is MainAction.OnPeriodChanged -> processPeriodChanged(action)

            is MainAction.OnFilterCustomPeriodChanged -> processCustomPeriodChanged(action)

            is MainAction.ChartAction -> chartViewModel.action(action)

            is MainAction.Additional -> mainAdditionViewModel.action(action)

            is MainAction.OnDocumentsClicked -> {
                // The analytics event is sent first. Navigation to documents then happens by
                // putting an internal Settings.Documents deeplink into the repository instead of
                // posting a MainEvent.
                analyticsFlow.afMainDocumentsClick()
                deeplinkActionsRepository.putDeeplink(
                    action = DeeplinkAction.Settings.Documents(true, null),
                    source = DeeplinkSource.Internal
                )
            }

            is MainAction.AlfaWealth -> alfaWealthViewModel.action(action)

            is MainAction.Rebalance -> rebalanceViewModel.action(action)

            is MainAction.PromotionAction -> promotionViewModel.action(action)

            is MainAction.IadRequisitesAction -> iadRequisitesViewModel.action(action)
        }
    }

    // Posts the event directly, without going through action().
    fun showEditProfile() {
        post(MainEvent.ShowEditProfile)
    }

    // Reads, copies and saves the filter so that only the currency changes and the period filter
    // is kept. The save happens before the portfolio and chart are told to react.
    private fun processCurrencyChanged(currency: Currency) {
        val filter = filterRepository.getFilter()
        filterRepository.saveFilter(filter.copy(currency = currency))

        mainPortfolioViewModel.action(MainAction.Dashboard.OnCurrencyChanged)
        chartViewModel.action(MainAction.ChartAction.Refresh)

        // Only the currency code string is sent to the investor settings, in a fire-and-forget
        // coroutine, after the local filter and reloads are already done.
        changeCurrency(currency.code)
    }

    private fun changeCurrency(currency: String) {
        launchAndForget {
            specialConfigRepository.changeInvestorSettings(currency)
        }
    }

    // Saves action.period as the filter's period, but sends the settings repository a new
    // CustomPeriod built from action.period.period. Here the chart is refreshed before the
    // portfolio; the interval branch uses the opposite order.
    private fun processCustomPeriodChanged(action: MainAction.OnFilterCustomPeriodChanged) {
        val filter = filterRepository.getFilter()
        val newFilter = filter.copy(periodFilter = action.period)
        filterRepository.saveFilter(newFilter)

        launchAndForget {
            specialConfigRepository.changeInvestorSettings(
                PeriodFilter.CustomPeriod(action.period.period)
            )
        }

        analyticsFlow.afMainChipsCustomClick(action.period.period)
        chartViewModel.action(MainAction.ChartAction.Refresh)
        mainPortfolioViewModel.action(MainAction.Dashboard.OnPeriodChanged)
    }

    // Calendar changes no state: it only asks the view to show a calendar. An interval chip saves
    // a new filter, syncs the setting in the background and reloads the portfolio and chart.
    private fun processPeriodChanged(action: MainAction.OnPeriodChanged) {
        val filter = filterRepository.getFilter()
        val period = action.selectedChip

        when (period) {
            is ChartChips.Calendar -> {
                // The current filter goes to the calendar event unchanged, so nothing is saved
                // until another action arrives.
                post(MainEvent.ShowCalendar(filter))
            }
            is ChartChips.ChipsInterval -> {
                // Analytics is logged before the filter is saved, so it fires even if the save or
                // the reloads fail afterwards.
                analyticsFlow.afMainChipsClick(period)
                val newPeriod = PeriodFilter.Interval(period)
                val newFilter = filter.copy(
                    periodFilter = newPeriod
                )
                // The portfolio and chart are told to reload only after this save.
                filterRepository.saveFilter(newFilter)

                launchAndForget {
                    specialConfigRepository.changeInvestorSettings(newPeriod)
                }

                mainPortfolioViewModel.action(MainAction.Dashboard.OnPeriodChanged)
                chartViewModel.action(MainAction.ChartAction.Refresh)
            }
        }
    }
}
