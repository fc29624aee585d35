/*
 * Drives a manager rating screen. It loads estimate options from the repository on creation and on
 * retry, keeps stars, reasons and comment in one view-state LiveData, and sends the feedback when
 * the user confirms. State starts as InitialLoading carrying the args. Only a successful load
 * turns it into Loaded, which the star, reason and send handlers require. Send outcomes reach the
 * screen as ManagerEstimateEvent posts.
 */
package ru.zensabex.manager.presentation.estimate

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.manager.domain.model.EstimateReasonId
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ManagerEstimateViewModel(
    private val args: ManagerEstimateArgs,
    private val managerRepository: ManagerRepository,
    private val errorLogger: ErrorLogger.Builder
) : BaseViewModel<ManagerEstimateEvent>() {

    private val _viewState = NotNullMutableLiveData<ManagerEstimateViewState>(
        ManagerEstimateViewState.InitialLoading(
            manager = args
        )
    )
    private var state by _viewState.delegate()
    val viewState: LiveData<ManagerEstimateViewState> = _viewState

    init {
        // Fetching starts at once, so the screen sees InitialLoading until the fetch completes.
        load()
    }

    override val logger: ErrorLogger
        get() = errorLogger.build(vm = this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // Refetches after the base handling; a failed load leaves the state unchanged and can be
        // retried again.
        load()
    }

    fun onChangeEstimate(selectedStars: Int) {
        // Stars can only be chosen once estimates are loaded; taps before that are ignored.
        val state = state as? ManagerEstimateViewState.Loaded ?: return

        // Changing the star count drops any previously picked reasons; a new rating also hides the
        // missing-rating error.
        val newState = state.copy(selectedStars = selectedStars, selectedReasons = setOf())

        this.state = newState.showEstimateError(isShowError = false)
    }

    fun onChangeComment(newText: String) {
        // Works in either state, so a comment typed during loading is carried into Loaded.
        state = state.changeComment(newText)
    }

    fun onToggleReasons(reasonsId: EstimateReasonId) {
        val state = state as? ManagerEstimateViewState.Loaded ?: return

        // A reason already in the set is removed, otherwise added; the set rules out duplicates.
        this.state = if (state.selectedReasons.contains(reasonsId)) {
            state.copy(selectedReasons = state.selectedReasons - reasonsId)
        } else {
            state.copy(selectedReasons = state.selectedReasons + reasonsId)
        }
    }

    fun onEstimateClick() {
        val state = state as? ManagerEstimateViewState.Loaded
        val selectedStars = state?.selectedStars

        // Without loaded data or a star choice, nothing is sent and the error flag is raised
        // instead.
        if (state != null && selectedStars != null) {
            sendManagerFeedback(selectedStars)
        } else {
            this.state = this.state.showEstimateError(isShowError = true)
        }
    }

    private fun load() = launchIO(showProgress = true) {
        val result = runCatching {
            managerRepository.getManagerEstimateInfo()
        }
        // Failure is logged and shown with a retry; cancellation is skipped.
        result.onFailureError(SimpleErrorAction)

        // State changes on the main thread; on failure the state is left as it was.
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                val estimates = result.getOrThrow()

                // The error flag, comment and stars entered while loading are carried over;
                // selectedReasons is not passed, so it takes its default.
                state = ManagerEstimateViewState.Loaded(
                    manager = state.manager,
                    isShowError = state.isShowError,
                    valueTextArea = state.valueTextArea,
                    selectedStars = state.selectedStars,
                    estimates = estimates
                )
            }
        }
    }

    private fun sendManagerFeedback(countStars: Int) = launchIO(showProgress = true) {
        // Without loaded estimates there is nothing to index, so the send is skipped.
        val state = state as? ManagerEstimateViewState.Loaded ?: return@launchIO

        val result = runCatching {
            managerRepository.sendManagerFeedback(
                managerId = args.managerId,
                estimateId = state.estimates[countStars].id.id,
                comment = state.valueTextArea,
                reasonIds = state.selectedReasons
            )
        }

        viewModelScope.launch(Dispatchers.Main) {
            // On success, the final event carries the same estimate that was sent.
            if (result.isSuccess) {
                post(
                    ManagerEstimateEvent.ShowManagerEstimateFinal(
                        manager = state.manager,
                        estimate = state.estimates[countStars]
                    )
                )
            }
        }

        // Failure is posted from the IO coroutine, while success is posted on the main thread.
        if (result.isFailure) {
            post(ManagerEstimateEvent.ShowErrorSendingEstimate)
        }
    }

    /**
     * Both subclasses have isShowError, so the flag changes without changing the state's kind.
     */
    private fun ManagerEstimateViewState.showEstimateError(isShowError: Boolean): ManagerEstimateViewState =
        when (this) {
            is ManagerEstimateViewState.InitialLoading -> copy(isShowError = isShowError)
            is ManagerEstimateViewState.Loaded -> copy(isShowError = isShowError)
        }

    /**
     * Keeps the current state kind, so the comment can be edited before and after loading.
     */
    private fun ManagerEstimateViewState.changeComment(newText: String): ManagerEstimateViewState =
        when (this) {
            is ManagerEstimateViewState.InitialLoading -> copy(valueTextArea = newText)
            is ManagerEstimateViewState.Loaded -> copy(valueTextArea = newText)
        }
}
