/*
 * Maps one suggestion entry, identified by a fund id or a strategy id, to a product id paired with
 * its priority.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertId

@Serializable
class PersonalSuggestionsItemDto(
    private var fundId: Long? = null,
    private var strategyId: Long? = null,
    private val priority: Int = 999,
) : Dto<Pair<ProductId, Int>?> {

    override fun convert(): Pair<ProductId, Int>? {
        val id = convertId(fundId, strategyId)
        // When convertId yields no id, the whole entry converts to null, and
        // PersonalSuggestionsDto then drops it.
        return if (id == null) {
            null
        } else {
            id to priority
        }
    }
}
