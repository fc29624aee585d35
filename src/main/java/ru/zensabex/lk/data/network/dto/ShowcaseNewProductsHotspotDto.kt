/*
 * Maps the serialized hotspot payload to the domain hotspot, passing the total count through
 * getNotNull and reducing the product list to the identifiers of its converted items.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.ShowcaseNewProductsHotspot
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto

@Serializable
class ShowcaseNewProductsHotspotDto : Dto<ShowcaseNewProductsHotspot> {

    val totalCount: Int? = null

    val products: List<ShortAdsProductDto>? = null

    override fun convert(): ShowcaseNewProductsHotspot {
        return ShowcaseNewProductsHotspot(
            total = getNotNull(
                value = totalCount,
                tag = "HotspotsDto",
                field = "totalCount"
            ),
            products = products
                ?.safeConvertList()
                ?.map { it.identifier }
                .orEmpty(),
        )
    }

}
