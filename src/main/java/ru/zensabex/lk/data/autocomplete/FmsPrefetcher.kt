/*
 * Prefetches FMS suggestions for a department code and keeps the last successful result together
 * with its code. warmByCode starts the load, and get returns the cached list or falls back to
 * callCache.
 */
package ru.zensabex.lk.data.autocomplete

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.autocomplete.DaDataAutocomplete
import ru.zensabex.lk.autocomplete.model.Suggestion

internal class FmsPrefetcher(
    private val autocomplete: DaDataAutocomplete,
    private val log: (String) -> Unit
) {
    private val callCache = SuspendInMemoryCallCache<List<Suggestion>>()
    private var cachedResult: Pair<List<Suggestion>, String>? = null

    suspend fun warmByCode(code: String) {
        log("FmsPrefetcher.warmByCode '$code'")
        // If the same code is warmed twice, the second request is skipped once the first has
        // succeeded. A failed fetch leaves cachedResult null, so the next call with that code
        // tries again.
        if (cachedResult?.second == code) {
            log("skip, has cached data")
        } else {
            cachedResult = null
            callCache.cancelPreviousThenRun {
                (getByCode(code)?.let { cache(it, code) } ?: emptyList())
            }
        }
    }

    suspend fun get(): List<Suggestion> {
        log("FmsPrefetcher.get [has cache: '${cachedResult != null}']")
        // When there is no cached result, the empty-list block is passed to joinPreviousOrRun.
        return cachedResult?.first ?: callCache.joinPreviousOrRun { emptyList() }
    }

    private suspend fun getByCode(code: String): List<Suggestion>? =
        runCatching { autocomplete.getFmsByCodeSuggestions(code) }.getOrNull()

    private  fun cache(result: List<Suggestion>, query: String): List<Suggestion> {
        log("FmsPrefetcher save to cache items count: ${result.size}")
        cachedResult = result to query
        return result
    }
}
