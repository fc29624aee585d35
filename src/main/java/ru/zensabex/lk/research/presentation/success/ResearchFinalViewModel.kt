/*
 * Drives the screen shown after a research booking succeeds. It tracks the screen show on creation
 * and builds its state once from the booking arguments and the push notification flags. It turns
 * clicks into one-off view events posted through the base class. The push banner click hands a
 * settings deeplink to the deeplink repository. Declining deletes the booking on an IO coroutine
 * and reports back on the main dispatcher.
 */
package ru.zensabex.lk.research.presentation.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.core.domain.repository.PushInfoRepository
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.domain.repository.ResearchRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

internal class ResearchFinalViewModel(
    private val args: ResearchFinalArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val researchRepository: ResearchRepository,
    private val pushesRepository: PushInfoRepository,
    private val deeplinkRepository: DeeplinkRepository,
    private val analytics: ResearchAnalytics
) : BaseViewModel<ResearchFinalViewEvent>() {

    //region Constructors

    constructor(
        args: ResearchFinalArgs,
        module: ResearchDiModule
    ) : this(
        args = args,
        errorLoggerBuilder = module.errorLoggerBuilder,
        researchRepository = module.researchRepository,
        pushesRepository = module.pushInfoRepository,
        deeplinkRepository = module.deeplinkRepository,
        analytics = module.analytics
    )

    //endregion

    //region Properties

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * The state is computed during construction, so the push flags are read only once and no shown
     * code rewrites the state afterwards.
     */
    private val _viewState = NotNullMutableLiveData(getDefaultState())
    val viewState = _viewState as LiveData<ResearchFinalViewState>
    private var state by _viewState.delegate()

    /**
     * Runs after the properties above are initialized, so the show event fires once per view model
     * instance.
     */
    init {
        analytics.afInterviewSuccessShow()
    }

    //endregion

    //region Public methods

    fun onCloseClicked() {
        post(ResearchFinalViewEvent.NavigateBackToMain)
    }

    fun addToCalendarClicked() {
        analytics.afInterviewSuccessIntosheduleClick()
        // This is args.booking, because the state is never replaced after its default.
        val time = state.booking.dateTime
        post(ResearchFinalViewEvent.ShowCalendar(time))
    }

    fun onPushClicked() {
        deeplinkRepository.putDeeplink(DeeplinkAction.Settings.AppProfile(true, null), DeeplinkSource.Internal)
    }

    fun onBookingClicked() {
        post(ResearchFinalViewEvent.ShowChangeBookingBottom)
    }

    fun onChangeBookingPicked() {
        post(ResearchFinalViewEvent.NavigatePickDate)
    }

    fun onDeclineBookingPicked() {
        // Progress stays visible while the delete runs, and runCatching keeps a failing request
        // from escaping the coroutine.
        launchIO(showProgress = true) {
            val result = runCatching {
                researchRepository.deleteBooking(args.booking.id)
            }
            // Events are posted on the main dispatcher because this block runs on IO, and
            // navigation happens only after a successful delete.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    post(ResearchFinalViewEvent.NavigateDeclineFinal)
                }
            }
            result
                .onFailure { exception ->
                    if (exception !is CancellationException) {
                        logError(exception)
                        viewModelScope.launch(Dispatchers.Main) {
                            if (result.isFailure) showErrorMessage()
                        }
                    }
                }

        }
    }

    //endregion

    //region Private methods

    private fun getDefaultState(): ResearchFinalViewState {
        // The banner shows when either flag is off, for example system enabled and local disabled
        // gives false || true, which is true.
        val systemNotificationEnable = pushesRepository.isSystemNotificationEnable()
        val localNotificationEnable = pushesRepository.isLocalNotificationEnable()
        return ResearchFinalViewState(
            showPushesBanner = !systemNotificationEnable || !localNotificationEnable,
            booking = args.booking
        )
    }


    //endregion

}
