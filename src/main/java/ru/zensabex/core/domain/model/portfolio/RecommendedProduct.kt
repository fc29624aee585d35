package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ProductId

/**
 * Информация о рекомендуемом продукте
 */
data class RecommendedProduct(
    val id: ProductId,
    val mobileName: String,
    val yield: Double,
    val coloredImage: ColoredImage
) : Serializable
