/*
 * Serializable DTO for a fund operation that converts itself to the domain FundOperation.
 */
package ru.zensabex.lk.history.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.history.domain.model.PortfolioHistory

@Serializable
class PortfolioFundOperationDto : BasePortfolioOperationDto(), Dto<PortfolioHistory.FundOperation> {

    override fun convert(): PortfolioHistory.FundOperation {
        // All field mapping is delegated to parseAsFund.
        return parseAsFund()
    }
}
