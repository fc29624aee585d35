/*
 * Turns suggestion responses from RestClient into Suggestion and AddressSuggestion lists. Each
 * public method passes the query, a count that defaults to 10 and any filters to RestClient, then
 * drops entries that have no value. Address-part queries go further: getValue picks the field
 * matching the requested type, and getValueWithPrefix cuts out the matching piece of the full
 * address. Results that differ only in case are then removed.
 */
package ru.zensabex.lk.autocomplete

import java.util.Locale
import kotlinx.serialization.json.Json
import ru.zensabex.lk.autocomplete.model.AddressContext
import ru.zensabex.lk.autocomplete.model.AddressSuggestion
import ru.zensabex.lk.autocomplete.model.AddressSuggestionType
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.autocomplete.model.SuggestionDto
import ru.zensabex.lk.autocomplete.model.SuggestionType
import ru.zensabex.lk.autocomplete.rest.RestClient

class DaDataAutocomplete(json: Json) {

    private val defaultCount = 10

    private val restClient = RestClient(json)

    /**
     * The query text is kept in each Suggestion, and type.type and type.part go into the request
     * unchanged.
     */
    suspend fun getSimpleSuggestions(text: String, type: SuggestionType, count: Int = defaultCount): List<Suggestion> {
        return restClient.getSuggestion(text, count, type.type, type.part)
            .mapNotNull {
                val value = it.value
                if (value == null)
                    null
                else
                    Suggestion(value, text)
            }
    }

    suspend fun getFmsByCodeSuggestions(code: String, count: Int = defaultCount): List<Suggestion> {
        return restClient.getFmsByCode(code, count)
            .mapNotNull {
                val value = it.value
                if (value == null)
                    null
                else
                    Suggestion(value)
            }
    }

    suspend fun getSimpleAddressSuggestions(
        text: String,
        type: AddressSuggestionType,
        context: AddressContext? = null,
        count: Int = defaultCount
    ): List<Suggestion> {
        // Several full addresses can reduce to the same part, so the distinctBy step below keeps
        // only the first of entries like "Moscow" and "moscow".
        return restClient.getAddressSuggestion(text, count, type, context)
            .mapNotNull {
                getValue(it, type, text)
            }
            .distinctBy { it.suggest.lowercase(Locale.getDefault()) }
    }

    suspend fun getAddressSuggestions(
        text: String,
        count: Int = defaultCount
    ): List<AddressSuggestion> {
        return restClient.getAddressSuggestion(text, count)
            .mapNotNull {
                val value = it.value
                if (value == null) null
                else AddressSuggestion(value, text, it.data)
            }
    }

    private fun getValue(suggest: SuggestionDto, type: AddressSuggestionType, requestText: String): Suggestion? {
        val data = suggest.data
        val value = when(type) {
            AddressSuggestionType.Region -> getValueWithPrefix(suggest, data.region)
            AddressSuggestionType.Area -> getValueWithPrefix(suggest, data.area)
            // City uses the bare field, trimmed, with a blank value treated as none, instead of a
            // piece of the full address.
            AddressSuggestionType.City -> data.city?.trim()?.ifEmpty { null }
            AddressSuggestionType.Settlement -> getValueWithPrefix(suggest, data.settlement)
            AddressSuggestionType.Street -> getValueWithPrefix(suggest, data.street)
            AddressSuggestionType.House -> getValueWithPrefix(suggest, data.house)
        }
        return value?.let {
            Suggestion(it, requestText)
        }
    }

    // Picks the first comma-separated part of the full suggestion that contains all words of the given value
    private fun getValueWithPrefix(suggest: SuggestionDto, value: String?): String? {
        // A null field becomes a single empty word, so only an empty piece can match it.
        val words = words(value ?: "")
        return suggest.value
            ?.split(",")
            ?.firstNotNullOfOrNull {
                val suggestWords = words(it)
                // Example: with field "Lenin" and value "city Moscow, st Lenin, h 1", the pieces
                // are "city Moscow", " st Lenin" and " h 1". Only the second contains the word, so
                // it yields "st Lenin".
                if (suggestWords.containsAll(words))
                    it.trim()
                else
                    null
            }
    }

    /**
     * Trims, then splits on runs of spaces, so "  st  Lenin " gives [st, Lenin]. Tabs are not
     * separators, and the later word match is case-sensitive.
     */
    private fun words(text: String): List<String> {
        return text
            .trim()
            .split(" +".toRegex())
            .map {
                it.trim()
            }
    }
}
