/*
 * Decodes an education product entry and builds EduProduct from it, converting the nested
 * ShortAdsProductDto first.
 */
package ru.zensabex.lk.data.network.dto.education

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto
import ru.zensabex.lk.education.domain.model.EduProduct

@Serializable
class EduProductDto: Dto<EduProduct> {
    private var orderNumber: Int? = null
    private var product: ShortAdsProductDto? = null

    override fun convert(): EduProduct {
        // A missing orderNumber becomes 0; a missing product makes product?.convert() null, which
        // goes to getNotNull under the field name product.
        return EduProduct(
            orderNumber = orderNumber ?: 0,
            ads = getNotNull(
                value = product?.convert(),
                tag = "EduProductDto",
                field = EduProductDto::product.name
            )
        )
    }
}
