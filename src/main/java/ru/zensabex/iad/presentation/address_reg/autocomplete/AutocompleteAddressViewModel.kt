/*
 * Backs an address autocomplete screen by holding the typed text and the suggestion state as
 * LiveData. Each new text starts a lookup through search, which tags it with a generation number
 * so that only the newest lookup can change the state. A picked suggestion is kept as activeResult
 * inside Data, and dismissing the screen posts it as an event, or posts Close if there is none.
 */
package ru.zensabex.iad.presentation.address_reg.autocomplete

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.iad.domain.AddressAutocomplete
import ru.zensabex.iad.domain.AddressAutocompleteInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class AutocompleteAddressViewModel(
    private val initialValue: String,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val autocompleteInteractor: AddressAutocompleteInteractor =
        KoinJavaComponent.get(AddressAutocompleteInteractor::class.java),
) : BaseViewModel<AutocompleteAddressEvent>() {

    private val _textInputValue = NotNullMutableLiveData(initialValue)
    val textInputValue: LiveData<String> = _textInputValue

    private val _suggestions =
        NotNullMutableLiveData<AutocompleteSuggestionsViewState>(AutocompleteSuggestionsViewState.Loading)
    val suggestions: LiveData<AutocompleteSuggestionsViewState> = _suggestions

    // Incremented on the main thread for each new search; only the latest search may update state.
    private var searchGeneration = 0

    /**
     * Blank text, including whitespace only, shows an empty list instead of searching, while
     * onInputChange searches any non-empty text.
     */
    init {
        if (initialValue.isNotBlank()) {
            search(initialValue)
        } else {
            _suggestions.value = AutocompleteSuggestionsViewState.Data(
                results = emptyList(),
                activeResult = null,
            )
        }
    }

    override val logger
        get() = errorLoggerBuilder.build(this)

    fun onInputChange(newValue: String) {
        // Repeated calls with the same text are ignored
        if (_textInputValue.value == newValue) return
        if (newValue.isEmpty()) {
            // Bumping the generation makes any lookup still running drop its result or error.
            searchGeneration++
            _textInputValue.value = newValue
            _suggestions.value = AutocompleteSuggestionsViewState.Data(
                results = emptyList(),
                activeResult = null,
            )
        } else {
            _textInputValue.value = newValue
            // Loading replaces Data here, so the lookup that follows finds no activeResult to
            // carry over and drops the picked address.
            _suggestions.value = AutocompleteSuggestionsViewState.Loading
            search(newValue)
        }
    }

    private fun search(searchText: String) {
        val generation = ++searchGeneration
        launchIO {
            val searchResult =
                runCatching { autocompleteInteractor.getAddressSuggestions(searchText) }
            viewModelScope.launch(Dispatchers.Main) {
                // A newer search or a cleared input has bumped the counter since this lookup
                // started, so its result is dropped.
                if (generation != searchGeneration) return@launch
                searchResult.onSuccess {
                    // This is only non-null if the state is still Data, which holds after
                    // onSuggestionSelected but not after typing, where the state is Loading.
                    val activeResult =
                        (_suggestions.value as? AutocompleteSuggestionsViewState.Data)?.activeResult
                    _suggestions.value = AutocompleteSuggestionsViewState.Data(
                        results = it,
                        activeResult = activeResult,
                    )
                }
            }
            searchResult.onFailure {
                // Cancellation is neither logged nor shown as an error; on the JVM, coroutine
                // cancellation uses this class.
                if (it is CancellationException) return@onFailure
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (searchResult.isFailure && generation == searchGeneration) {
                        _suggestions.value = AutocompleteSuggestionsViewState.Error
                    }
                }
            }
        }
    }

    fun onSuggestionSelected(suggestion: AddressAutocomplete) {
        // Data is set before search so that the lookup's success keeps this suggestion as
        // activeResult.
        _suggestions.value = AutocompleteSuggestionsViewState.Data(
            results = emptyList(),
            activeResult = suggestion,
        )
        search(suggestion.displayRawAddress)
        // The field shows rawValue while the lookup used displayRawAddress, and a later input
        // change carrying the same rawValue is ignored.
        _textInputValue.value = suggestion.rawValue
    }

    fun onSelfClicked() {
        post(AutocompleteAddressEvent.Close)
    }

    fun onDismissClick() {
        // Loading, Error, or Data with no pick all close without a result.
        val activeResult = (_suggestions.value as? AutocompleteSuggestionsViewState.Data)?.activeResult
        if (activeResult != null) {
            post(AutocompleteAddressEvent.DestinationSelected(activeResult))
        } else {
            post(AutocompleteAddressEvent.Close)
        }
    }

    fun onRetryClicked() {
        // The state is not reset to Loading here, so Error stays visible until the new lookup
        // finishes.
        val currentTextInputValue = textInputValue.value ?: return
        search(currentTextInputValue)
    }

    fun clearInput() = onInputChange("")
}
