package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId

/**
 * Краткая информация о продукте, который принадлежит клиенту
 *
 * @property productId Идентификатор продукта
 * @property specProductId Идентификатор подпродукта
 * @property type Тип продукта
 * @property displayName Отображаемое имя продукта
 */
data class ShortClientProduct(
    val productId: ProductId,
    val specProductId: SpecProductId,
    val type: EnlargedType,
    val displayName: String,
    val coloredImage: ColoredImage?
) : Serializable {

    /**
     * Built once at construction from the primary fields. As a body property it is left out of
     * equals, hashCode and toString, and copy() rebuilds it from the copied fields.
     */
    val analyticsProduct = AnalyticsProduct(
        id = productId,
        name = displayName,
        type = type
    )
}
