/*
 * Maps a deserialized offer screen payload to the domain OfferScreenContent through convert(). The
 * id comes from fundId and strategyId, missing text becomes empty strings, and each item becomes
 * an image/text pair.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertId
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.domain.model.registration.OfferScreenContent

@Serializable
class OfferScreenContentDto : Dto<OfferScreenContent> {
    private var fundId: Long? = null

    private var strategyId: Long? = null
    private var title: String? = null
    private var description: String? = null
    private var items: List<ItemDto>? = null

    override fun convert(): OfferScreenContent {
        // If convertId returns null, convertError is called with "Invalid identifier" instead of
        // building a null id.
        return OfferScreenContent(
            id = convertId(fundId, strategyId) ?: convertError("Invalid identifier"),
            title = title ?: "",
            description = description ?: "",
            items = (items ?: emptyList()).safeConvertList()
        )
    }

    @Serializable
    private class ItemDto : Dto<Pair<String, String>> {
        private var image: String? = null
        private var text: String? = null

        override fun convert(): Pair<String, String> {
            // Each missing field becomes "", so the pair never holds null.
            return Pair(image ?: "", text ?: "")
        }
    }
}
