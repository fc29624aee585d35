/*
 * Fetches suggestions from the autocomplete repository once, when the view model is created, for
 * the code passed to its constructor, and publishes them through a read-only LiveData.
 */
package ru.zensabex.iad.presentation.address_reg.autocomplete.givenby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.iad.data.repository.AutocompleteRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger

class GivenByViewModel(
    private val code: String,
    private val errorLoggerBuilder: ErrorLogger.Builder
        = get(ErrorLogger.Builder::class.java),

    private val autocompleteRepository: AutocompleteRepository
        = get(AutocompleteRepository::class.java)
): BaseViewModel<Nothing>() {

    /**
     * Holds null until the load finishes, a list on success and an empty list on failure, so
     * observers can tell "still loading" from "nothing found".
     */
    private val _state = MutableLiveData<List<String>?>(null)
    val state: LiveData<List<String>?>
        get() = _state

    /**
     * A new logger is built from the builder on every access.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)


    init { launchIO {
        runCatching { autocompleteRepository.getGivenBySuggestions(code) }
            .onSuccess { v -> viewModelScope.launch(Dispatchers.Main) { _state.value = v } }
            .onFailure { e -> if (e !is CancellationException) {
                logError(e)
                // LiveData.value may only be set on the main thread, so the result is switched
                // back to Main.
                viewModelScope.launch(Dispatchers.Main) {
                    _state.value = emptyList()
                }
            } }
    } }

}
