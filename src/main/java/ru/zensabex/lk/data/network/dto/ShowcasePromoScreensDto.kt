/*
 * Converts the screen DTOs through safeConvertList, sorts the pairs by order with a stable sort so
 * ties keep server order, then keeps only the screens.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.domain.showcase.ShowcasePromoScreen

@Serializable
class ShowcasePromoScreensDto : Dto<List<ShowcasePromoScreen>> {
    private val screens: List<ShowcasePromoScreenDto>? = null

    override fun convert() = screens
        .safeConvertList()
        .sortedBy { it.second }
        .map { it.first }
}
