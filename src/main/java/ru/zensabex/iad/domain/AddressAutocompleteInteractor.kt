/*
 * Fetches address suggestions for the search text by running the repository call inside
 * callCache.cancelPreviousThenRun after a 200 ms pause.
 */
package ru.zensabex.iad.domain

import kotlinx.coroutines.delay
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.iad.data.repository.AutocompleteRepository

class AddressAutocompleteInteractor(private val repo: AutocompleteRepository) {
    private val callCache: SuspendCallCache<List<AddressAutocomplete>> = SuspendInMemoryCallCache()
    
    suspend fun getAddressSuggestions(searchText: String): List<AddressAutocomplete> {
        return callCache.cancelPreviousThenRun {
            // If the block is cancelled during this delay, the repository is not called.
            delay(200)
            repo.getAddressSuggestions(searchText)
        }
    }
}
