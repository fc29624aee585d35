/*
 * Deserializes one disclaimer entry and converts it to a pair of its order and a TextDisclaimer.
 */
package ru.zensabex.feature.reports.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.disclaimer.TextDisclaimer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class TextDisclaimerDto : Dto<Pair<Int, TextDisclaimer>> {
    @SerialName("order")
    val order: Int? = null

    @SerialName("text")
    val text: String? = null

    /**
     * takeIf turns an empty text into null, so getNotNull handles "" the same as a missing text.
     */
    override fun convert(): Pair<Int, TextDisclaimer> = order.getNotNull(tag = "TextDisclaimer", "code") to TextDisclaimer(
        text = text
            ?.takeIf { it.isNotEmpty() }
            .getNotNull(tag = "TextDisclaimer", "text"),
    )
}
