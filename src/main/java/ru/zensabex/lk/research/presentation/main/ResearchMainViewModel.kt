/*
 * Drives the research interview main screen by loading the user's booking and investor first name
 * into one view state, and by requesting available dates without using the result. Click handlers
 * log analytics events and post navigation or dialog events, several of them depending on whether
 * a booking is loaded. Retrying or refreshing repeats the same load, while the screen-show
 * analytics event is sent at most once.
 */
package ru.zensabex.lk.research.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.domain.model.ResearchBooking
import ru.zensabex.lk.research.domain.repository.ResearchRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ResearchMainViewModel(
    private val errorLoggerBuilder: ErrorLogger.Builder,
    private val researchRepository: ResearchRepository,
    private val investorInfoRepository: InvestorInfoRepository,
    private val analytics: ResearchAnalytics,
) : BaseViewModel<ResearchMainViewEvent>() {

    constructor(module: ResearchDiModule) : this(
        errorLoggerBuilder = module.errorLoggerBuilder,
        researchRepository = module.researchRepository,
        investorInfoRepository = module.investorInfoRepository,
        analytics = module.analytics,
    )

    private val _viewState = MutableLiveData<ResearchMainViewState>()

    private var state: ResearchMainViewState by delegate(_viewState)

    val viewState: LiveData<ResearchMainViewState> = _viewState

    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    /**
     * Gates the screen-show analytics event: init sets it to true and the first event sent clears
     * it, so later refreshes and retries don't send the event again.
     */
    private var needSend = false

    init {
        loadInitial()
        warmCache()

        needSend = true
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadInitial()
    }

    fun refresh() {
        loadInitial(showLoading = false)
    }

    fun onBackClicked() {
        post(ResearchMainViewEvent.NavigateBack)
    }

    fun onAboutClicked() {
        // Both the analytics event and the flag passed to NavigateAbout depend on whether the last
        // loaded state holds a booking; before any state loads, this counts as no booking.
        if (_viewState.value?.booking != null) {
            analytics.afInterviewCurrentInfoClickClick()
        } else {
            analytics.afInterviewNewInfoClick()
        }
        post(ResearchMainViewEvent.NavigateAbout(_viewState.value?.booking != null))
    }

    fun onChangeBookingClicked() {
        analytics.afInterviewCurrentMyorderClick()
        post(ResearchMainViewEvent.ShowChangeBookingBottom)
    }

    fun onPickDateClicked() {
        analytics.afInterviewNewDatetimeClick()
        post(ResearchMainViewEvent.NavigatePickDate)
    }

    /**
     * Opens the same date picker as onPickDateClicked but logs no analytics event.
     */
    fun onChangeBookingPicked() {
        post(ResearchMainViewEvent.NavigatePickDate)
    }

    fun addToCalendarClicked() {
        // The click is logged even when no booking is loaded, and in that case no calendar event
        // is posted.
        analytics.afInterviewCurrentIntosheduleClick()

        val booking = state.booking ?: return
        post(ResearchMainViewEvent.ShowCalendar(booking.dateTime))
    }

    fun onDeclineBookingPicked() {
        launchIO(true) {
            runCatching {
                // With no booking loaded this throws inside runCatching, so the failure branch
                // shows an error message instead of navigating.
                val booking = state.booking!!
                researchRepository.deleteBooking(booking.id)
            }.onSuccessUI { post(ResearchMainViewEvent.NavigateDeclineFinal) }
                .onFailureUI { showErrorMessage() }
        }
    }

    /**
     * Fetches the booking and then the investor info; if either fails, the state is not updated
     * and a retry action is registered, which reruns this load through onRetryAction. A null first
     * name becomes an empty user name.
     */
    private fun loadInitial(showLoading: Boolean = true) {
        launchIO(showLoading) {
            runCatching {
                val booking = researchRepository.getUserResearchBooking()
                val investorInfo = investorInfoRepository.getInvestorInfo()
                ResearchMainViewState(
                    userName = investorInfo.firstName.orEmpty(),
                    booking = booking,
                )
            }.onSuccessUI {
                _viewState.value = it
                sendShowAnalytics(it.booking)
            }.onFailureUI {
                addErrorAction(SimpleErrorAction)
            }
        }
    }

    private fun sendShowAnalytics(booking: ResearchBooking?) {
        if (!needSend) return

        if (booking == null) {
            analytics.afInterviewNewShow()
        } else {
            analytics.afInterviewCurrentShow()
        }

        needSend = false
    }

    /**
     * Starts the available-dates request without awaiting or keeping its result.
     */
    private fun warmCache() {
        launchAndForget { researchRepository.getAvailableDates() }
    }
}
