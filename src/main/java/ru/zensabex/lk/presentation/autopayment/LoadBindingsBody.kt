/*
 * Fetches card bindings on the calling coroutine and applies the outcome on the main dispatcher:
 * success fills the available cards, and other failures are logged and shown as an error.
 */
package ru.zensabex.lk.presentation.autopayment

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun AutoPaymentViewModel.loadBindingsBody() {
    // runCatching also catches cancellation, so the outcome is inspected afterwards instead of
    // being thrown.
    val result = runCatching { bindingsInteractor.invoke(true) }

    // With an empty bindings list, selectedCard becomes null.
    viewModelScope.launch(Dispatchers.Main) {
        result.onSuccess { bindings ->
            state = state.copy(
                availableCards = bindings,
                selectedCard = bindings.firstOrNull()
            )
        }
    }
    // Cancellation is not treated as an error
    val error = result.exceptionOrNull()
    if (error != null && error !is CancellationException) {
        logError(error)

        viewModelScope.launch(Dispatchers.Main) {
            result.onFailure { showErrorMessage() }
        }
    }
}
