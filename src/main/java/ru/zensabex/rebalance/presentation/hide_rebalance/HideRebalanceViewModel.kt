/*
 * Loads the reasons for hiding a rebalance when the view model is created, then keeps the user's
 * chosen reason and comment in LiveData state and sends them when the user confirms. Both
 * repository calls run through launchIO with progress shown. Results are applied on the main
 * dispatcher. Failures other than cancellation are logged and raise a retry error action, which
 * reloads the reasons. A successful send posts HideRebalance.
 */
package ru.zensabex.rebalance.presentation.hide_rebalance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.rebalance.domain.model.ReasonHidingRebalance
import ru.zensabex.rebalance.domain.repository.RebalanceRepository
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class HideRebalanceViewModel(
    private val rebalanceRepository: RebalanceRepository = KoinJavaComponent.get(RebalanceRepository::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java)
) : BaseViewModel<HideRebalanceViewEvent>() {

    internal val _viewState = MutableLiveData<HideRebalanceViewState>()
    val viewState: LiveData<HideRebalanceViewState> = _viewState

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Any retry reloads the reason list, including one raised by a failed send.
        load()
    }

    fun onReasonChange(reason: ReasonHidingRebalance) {
        // Before load succeeds the state is null, so copy yields null and the change is lost.
        _viewState.value = viewState.value?.copy(selectReason = reason)
    }

    fun onCommentChange(comment: String) {
        _viewState.value = viewState.value?.copy(comment = comment)
    }

    fun onHideRebalance() {
        // Without a selected reason the tap is ignored.
        val selectReason = viewState.value?.selectReason ?: return
        launchIO(showProgress = true) {
            runCatching {
                // Typed text is dropped unless the reason accepts a comment, so null is sent
                // instead.
                val comment = if (selectReason.hasComment) viewState.value?.comment else null
                rebalanceRepository.sendReasonWhyHiddenRebalance(
                    selectReason.sysName,
                    comment
                )
            }.onSuccess {
                viewModelScope.launch(Dispatchers.Main) {
                    post(HideRebalanceViewEvent.HideRebalance)
                }
            }.onFailure { t ->
                if (t !is CancellationException) {
                    logError(t)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    private fun load() {
        launchIO(showProgress = true) {
            runCatching {
                rebalanceRepository.getReasonsHidingRebalance()
            }.onSuccess { reasons ->
                viewModelScope.launch(Dispatchers.Main) {
                    // A fresh state clears any earlier selection and comment, for example after a
                    // retry.
                    _viewState.value = HideRebalanceViewState(hidingReasons = reasons)
                }
            }.onFailure { t ->
                if (t !is CancellationException) {
                    logError(t)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }
}
