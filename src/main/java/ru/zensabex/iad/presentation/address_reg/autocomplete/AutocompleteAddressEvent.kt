/*
 * One-shot events posted to the screen: close it, or return a picked address.
 */
package ru.zensabex.iad.presentation.address_reg.autocomplete

import ru.zensabex.iad.domain.AddressAutocomplete

sealed class AutocompleteAddressEvent {
    object Close : AutocompleteAddressEvent()
    class DestinationSelected(val suggest: AddressAutocomplete) : AutocompleteAddressEvent()
}
