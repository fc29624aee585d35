/*
 * Implements the suggestion lookups by passing the search text to the network API and handing each
 * raw response to the shared converter, which produces the typed list.
 */
package ru.zensabex.iad.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.iad.data.network.AutocompleteApi
import ru.zensabex.iad.domain.AddressAutocomplete

internal class AutocompleteRepositoryImpl(
  private val converter: ResponseConverter,
  private val api: AutocompleteApi,
) : AutocompleteRepository {

  override suspend fun getAddressSuggestions(searchText: String): List<AddressAutocomplete> {
    // The first API parameter keeps its default value
    return converter.convertList(api.getAddressSuggestions(query = searchText))
  }

  override suspend fun getFioSuggestions(searchText: String): List<String> {
    // String results go through convertScalar, while convertList is used only for the address
    // objects.
    return converter.convertScalar(api.fioSuggestions(searchText))
  }

  override suspend fun getGivenBySuggestions(searchText: String): List<String> {
    return converter.convertScalar(api.givenBySuggestions(searchText))
  }
}
