/*
 * Declares three suspending lookups that turn partial search text into suggestion lists: address
 * objects for one, plain strings for the other two.
 */
package ru.zensabex.iad.data.repository

import ru.zensabex.iad.domain.AddressAutocomplete

interface AutocompleteRepository {

  suspend fun getAddressSuggestions(searchText: String): List<AddressAutocomplete>

  suspend fun getFioSuggestions(searchText: String): List<String>

  suspend fun getGivenBySuggestions(searchText: String) : List<String>
}
