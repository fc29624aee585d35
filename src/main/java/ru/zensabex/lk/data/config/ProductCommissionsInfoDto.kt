/*
 * Turns one serialized commission-hint entry into a pair of product id and hints, so a list of
 * entries can be keyed by product.
 */
package ru.zensabex.lk.data.config

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertId
import ru.zensabex.lk.domain.config.ProductCommissionsInfo

@Serializable
class ProductCommissionsInfoDto(
    private val fundId: Long? = null,
    private val strategyId: Long? = null,
    private val sumHint: String? = null,
    private val taxFeeHint: String? = null,
) : Dto<Pair<ProductId, ProductCommissionsInfo>> {
    override fun convert(): Pair<ProductId, ProductCommissionsInfo> {
        // The product id comes from convertId over fundId and strategyId. When that yields null,
        // convertError is used instead. Missing hints become empty strings rather than nulls.
        return convertId(fundId, strategyId)?.let {
            it to ProductCommissionsInfo(
                sumHint = sumHint.orEmpty(),
                taxFeeHint = taxFeeHint.orEmpty(),
            )
        } ?: convertError("empty fundId/strategyId")
    }
}
