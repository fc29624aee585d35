/*
 * Turns a serialized recommended product into a pair of its type string and a RecommendedProduct,
 * so callers can key products by type.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.RecommendedProduct
import ru.zensabex.data.Dto
import ru.zensabex.data.convertId
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct

@Serializable
class RecommendedProductDto : Dto<Pair<String, RecommendedProduct>>, ColoredImageProduct {
    private val fundId: Long? = null
    private val strategyId: Long? = null
    private val mobileName: String? = null
    private val type: String? = null
    private val `yield`: Double? = null
    private val productImage: String? = null
    private val color: String? = null

    /**
     * The id comes from convertId over fundId and strategyId, and the image from getColoredImage
     * combining productImage and color; each of these, like type, mobileName and yield, is checked
     * with getNotNull.
     */
    override fun convert(): Pair<String, RecommendedProduct> =
        type.getNotNull("RecommendedProductDto", "type") to RecommendedProduct(
            convertId(fundId, strategyId).getNotNull("RecommendedProductDto", "fundId/strategyId"),
            mobileName.getNotNull("RecommendedProductDto", "mobileName"),
            `yield`.getNotNull("RecommendedProductDto", "yield").toDouble(),
            getColoredImage(productImage, color).getNotNull("productImage/color")
        )
}
