/*
 * States the suggestion list can show: results with an optional picked address, loading, or a
 * failed lookup.
 */
package ru.zensabex.iad.presentation.address_reg.autocomplete

import ru.zensabex.iad.domain.AddressAutocomplete

sealed class AutocompleteSuggestionsViewState {
    data class Data(
        val results: List<AddressAutocomplete>,
        val activeResult: AddressAutocomplete?,
    ) : AutocompleteSuggestionsViewState()

    object Loading : AutocompleteSuggestionsViewState()
    object Error : AutocompleteSuggestionsViewState()
}
