/*
 * Loads an IduOffer from the repository on creation and exposes it as LiveData that emits only
 * when the offer changes. The action click sends an analytics event and, if that call succeeds,
 * posts ShowFinal to the screen. Both operations run through launchIO with progress shown, and
 * their results are handed back on the main dispatcher. A load failure is reported under IduError,
 * and a retry of that action runs the load again.
 */
package ru.zensabex.lk.presentation.idu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.lk.analytics.flow.IduAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.IduRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class IduDetailViewModel(
    private val iduRepository: IduRepository = KoinJavaComponent.get(IduRepository::class.java),
    private val analytics: IduAnalyticsFlow = KoinJavaComponent.get(IduAnalyticsFlow::class.java)
) : BaseViewModel<IduDetailViewEvent>() {

    private val _viewState = MutableLiveData<IduOffer>()
    /**
     * distinctUntilChanged keeps observers from re-rendering when a reload yields an offer equal
     * to the current one.
     */
    val viewState: LiveData<IduOffer> = Transformations.distinctUntilChanged(_viewState)

    private var state by _viewState.delegate()

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Runs once per view model instance: the show event is logged before the first load starts.
     */
    init {
        analytics.iduDetailShow()
        load()
    }

    fun onActionClick() = launchIO(showProgress = true) {
        // runCatching also traps coroutine cancellation, which is why the error check below
        // filters it out.
        val result = runCatching {
            analytics.iduInterestingEvent()
        }
        // ShowFinal is posted only after the analytics call returned without throwing.
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                post(IduDetailViewEvent.ShowFinal)
            }
        }
        // Cancellation is not an error worth reporting to the user
        val error = result.exceptionOrNull()
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                showErrorMessage()
            }
        }
    }

    private fun load() = launchIO(showProgress = true) {
        val result = runCatching {
            iduRepository.getIduOffer()
        }
        viewModelScope.launch(Dispatchers.Main) {
            // On failure nothing is assigned, so any previously shown offer stays in place.
            result.getOrNull()?.let { state = it }
        }
        // Tagging the failure with IduError lets onRetryAction recognise this error and call load
        // again.
        result.onFailureError(IduError)
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Other error actions get only the base handling from super.
        when (action) {
            is IduError -> load()
        }
    }
}
