/*
 * Serializable operation record that turns itself into a PortfolioHistory, picking a fund or
 * non-fund parsing path from its filter operation type.
 */
package ru.zensabex.lk.history.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType

@Serializable
class GeneralOperationDto: BasePortfolioOperationDto(), Dto<PortfolioHistory>{

    override fun convert(): PortfolioHistory{
        // If fromString returns null, the expression is null and the else branch reports an error.
        return when (PortfolioProductFilterType.fromString(
            filterOperationType)?.isFund()) {
            false -> parseAsDu()
            true -> parseAsFund()
            else -> convertError("wrong type $filterOperationType")
        }
    }
}
