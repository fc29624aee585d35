/*
 * Fetches a NewMainClient once when the view model is created, running the interactor on an IO
 * coroutine and publishing a success to viewState on the main thread. A failure other than
 * cancellation is logged and surfaced as NewClientError, and retrying that error runs the same
 * load again.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.main_screen.GetNewClientInteractor
import ru.zensabex.lk.domain.interactor.main_screen.NewMainClient
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction

class NewClientViewModel(
    private val getNewClientInteractor: GetNewClientInteractor = KoinJavaComponent.get(GetNewClientInteractor::class.java),
) : BaseViewModel<MainEvent>() {
    /**
     * Holds null until the first successful load; a failed load leaves the previous value in
     * place.
     */
    private val _viewState: MutableLiveData<NewMainClient?> = MutableLiveData(null)
    val viewState: LiveData<NewMainClient?> = _viewState

    init {
        load()
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only this screen's own error triggers a reload; other retry actions get just the base
        // handling.
        if (action is NewClientError) {
            load()
        }
    }

    private fun load() {
        launchIO {
            // runCatching also catches cancellation, which is why the error is filtered below.
            val newClient = runCatching {
                getNewClientInteractor()
            }
            viewModelScope.launch(Dispatchers.Main) {
                newClient.onSuccess { _viewState.value = it }
            }
            // Cancellation is not reported as a screen error
            val error = newClient.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (newClient.isFailure) addErrorAction(NewClientError)
                }
            }
        }
    }

    internal object NewClientError : ErrorAction
}
