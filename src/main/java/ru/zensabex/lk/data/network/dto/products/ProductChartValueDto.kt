/*
 * Deserializes one point of a product chart and turns it into a ProductMoneyItem. Both conversions
 * build the item from the same nullable fields: operations supplies the input, output and revenue
 * sums and the operation list, and info is converted only when present. The overload also reads
 * indicatorsWithRevenue, which lets callers choose between plain and revenue-based indicators.
 */
package ru.zensabex.lk.data.network.dto.products

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.dto.IndicatorsWithRevenueDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.data.network.dto.OperationsDto

@Serializable
class ProductChartValueDto : Dto<ProductMoneyItem> {
    private var date: String? = null
    private var indicators: IndicatorsDto? = null
    private var operations: OperationsDto? = null
    private var info: ProductChartValueInfoDto? = null
    /**
     * Optional, and read only by the withNewRevenue overload.
     */
    private var indicatorsWithRevenue: IndicatorsWithRevenueDto? = null


    /**
     * Date and indicators are required through getNotNull, absent sums fall back through orZero,
     * and revenueNetAssetValue is never set here.
     */
    override fun convert(): ProductMoneyItem = ProductMoneyItem(
        date = date
            ?.convertLocalDate()
            .getNotNull("ProductChartDto", "date"),
        indicators = indicators
            ?.convert()
            .getNotNull("ProductChartDto", "indicators"),
        inputSum = operations
            ?.inputSum
            ?.convert()
            .orZero(),
        outputSum = operations
            ?.outputSum
            ?.convert()
            .orZero(),
        revenue = operations
            ?.revenue
            ?.convert()
            .orZero(),
        operations = operations
            ?.operation
            .convertList(),
        info = info
            ?.convert(),
        revenueNetAssetValue = null
    )

    /**
     * For example, with withNewRevenue true and indicatorsWithRevenue present, the indicators come
     * from its netAssetValue, gain and yieldValue, and revenueNetAssetValue is copied from it; any
     * other combination keeps the plain indicators and a null revenueNetAssetValue.
     */
    fun convert(withNewRevenue: Boolean): ProductMoneyItem {
        // This runs even when the result is later replaced, so a missing indicators field fails no
        // matter what indicatorsWithRevenue holds.
        val indicators = indicators
            ?.convert()
            .getNotNull("ProductChartDto", "indicators")
        val revenue = indicatorsWithRevenue?.convert()
        // Revenue-based indicators replace the plain ones only when requested and present
        val indicatorsToUse = revenue?.let {
            if (withNewRevenue) {
                // The fourth argument is an empty list, so whatever the plain indicators carry in
                // that position is dropped.
                Indicators(it.netAssetValue, it.gain, it.yieldValue, emptyList())
            } else {
                indicators
            }
        } ?: indicators
        return ProductMoneyItem(
            date = date
                ?.convertLocalDate()
                .getNotNull("ProductChartDto", "date"),
            indicators = indicatorsToUse,
            operations = operations
                ?.operation
                .convertList(),
            inputSum = operations
                ?.inputSum
                ?.convert()
                .orZero(),
            outputSum = operations
                ?.outputSum
                ?.convert()
                .orZero(),
            revenue = operations
                ?.revenue
                ?.convert()
                .orZero(),
            info = info
                ?.convert(),
            revenueNetAssetValue = revenue?.revenueNetAssetValue?.takeIf { withNewRevenue }
        )
    }
}
