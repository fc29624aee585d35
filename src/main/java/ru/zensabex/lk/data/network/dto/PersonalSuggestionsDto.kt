/*
 * Turns the suggestions payload into the domain model: both lists have their items converted, are
 * ordered by ascending priority, and lose any item whose conversion gave null.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.lk.domain.model.PersonalSuggestions

@Serializable
class PersonalSuggestionsDto(
    private var defaultSuggestions: List<PersonalSuggestionsItemDto>? = null,
    @SerialName("clientPersonalSuggestions")
    private var personalSuggestions: List<PersonalSuggestionsItemDto>? = null,
) : Dto<PersonalSuggestions> {

    override fun convert() = PersonalSuggestions(
        defaultSuggestions = defaultSuggestions.convertList().sortedBy { it?.second }.mapNotNull { it?.first },
        clientPersonalSuggestions = personalSuggestions.convertList().sortedBy { it?.second }.mapNotNull { it?.first },
    )
}
