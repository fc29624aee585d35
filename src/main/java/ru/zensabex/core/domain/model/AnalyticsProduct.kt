package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId

/**
 * The product as the analytics events name it: its id, display name and type.
 */
data class AnalyticsProduct(
    val id: ProductId,
    val name: String,
    val type: EnlargedType
) : Serializable
