/*
 * Picks one of three lookups on DaDataAutocomplete according to which form field provider asks for
 * suggestions. Two lookup tables turn a provider into either a simple suggestion type or an
 * address-part type. Address parts are tried first, then simple types, then the whole-address
 * provider; any other provider gets an empty list. The address context is passed only to
 * address-part lookups. Failures other than cancellation also end as an empty list.
 */
package ru.zensabex.lk.data.autocomplete

import ru.zensabex.data.editable_form.Field.AutocompleteProvider
import ru.zensabex.lk.autocomplete.DaDataAutocomplete
import ru.zensabex.lk.autocomplete.model.AddressContext
import ru.zensabex.lk.autocomplete.model.AddressSuggestionType
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.autocomplete.model.SuggestionType
import java.util.concurrent.CancellationException

class Suggester(private val autocomplete: DaDataAutocomplete) {
    /**
     * Personal-data and email providers, answered by getSimpleSuggestions.
     */
    private val provider2Type = mapOf(
        AutocompleteProvider.FIRST_NAME to SuggestionType.FirstName,
        AutocompleteProvider.MIDDLE_NAME to SuggestionType.MiddleName,
        AutocompleteProvider.LAST_NAME to SuggestionType.LastName,
        AutocompleteProvider.EMAIL to SuggestionType.Email,
        AutocompleteProvider.FMS to SuggestionType.FMS
    )

    /**
     * Address-part providers; only these pass the caller's AddressContext on to the lookup.
     */
    private val addressProvider2Type = mapOf(
        AutocompleteProvider.REGION to AddressSuggestionType.Region,
        AutocompleteProvider.AREA to AddressSuggestionType.Area,
        AutocompleteProvider.CITY to AddressSuggestionType.City,
        AutocompleteProvider.SETTLEMENT to AddressSuggestionType.Settlement,
        AutocompleteProvider.STREET to AddressSuggestionType.Street,
        AutocompleteProvider.HOUSE to AddressSuggestionType.House
    )

    suspend fun get(text: String, provider: AutocompleteProvider, context: AddressContext?): List<Suggestion> {
        return try {
            val type = provider2Type[provider]
            val addressType = addressProvider2Type[provider]
            // The two tables share no keys, so checking addressType before type never hides a
            // simple type.
            when {
                addressType != null -> autocomplete.getSimpleAddressSuggestions(text, addressType, context)
                type != null -> autocomplete.getSimpleSuggestions(text, type)
                // ADDRESS is in neither table, so it is matched directly, and its full-address
                // lookup ignores context.
                provider == AutocompleteProvider.ADDRESS -> autocomplete.getAddressSuggestions(text)
                else -> emptyList()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops, instead of being
            // swallowed by the Throwable catch below.
            throw e
        } catch (e: Throwable) {
            // Any other Throwable from a lookup yields an empty list, so callers receive no
            // exception from here other than cancellation.
            emptyList()
        }
    }
}
