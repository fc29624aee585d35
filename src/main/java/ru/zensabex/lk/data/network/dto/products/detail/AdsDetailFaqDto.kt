/*
 * Turns a deserialized FAQ entry and its "subItems" into domain objects, each paired with its
 * priority. The nested item DTOs are converted first, sorted by ascending priority and reduced to
 * bare items. The outer priority is returned with the entry, still nullable.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaq
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaqItem
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class AdsDetailFaqDto : Dto<Pair<AdsDetailFaq, Int?>> {
    private var id: Long? = null
    private var title: String? = null
    private var text: String? = null
    private var priority: Int? = null

    @SerialName("subItems")
    private var items: List<AdsDetailFaqItemDto>? = null

    override fun convert(): Pair<AdsDetailFaq, Int?> {
        val faq = AdsDetailFaq(
            id = id.getNotNull("AdsDetailFaqDto", "id"),
            title = title.getNotNull("AdsDetailFaqDto", "title"),
            text = text,
            items = items.safeConvertList().sortedBy {
                // sortedBy is stable, so items with equal priority keep their source order; with
                // priorities 5 and absent (999), the item with 5 comes first.
                it.second
            }.map {
                it.first
            },
        )

        // This checks the raw text and DTO list, not the converted items, and runs after the entry
        // is built.
        if (text.isNullOrEmpty() && items.isNullOrEmpty()) convertError("тело faq пустое")

        return faq to priority
    }

    @Serializable
    private class AdsDetailFaqItemDto : Dto<Pair<AdsDetailFaqItem, Int>> {

        private var id: Long? = null
        private var title: String? = null
        private var text: String? = null
        private var priority: Int? = null
        override fun convert(): Pair<AdsDetailFaqItem, Int> {
            return (AdsDetailFaqItem(
                id = id.getNotNull("AdsDetailFaqItemDto", "id"),
                title = title,
                text = text.getNotNull("AdsDetailFaqItemDto", "text"),
            ) to (priority ?: 999))
        }
    }
}
