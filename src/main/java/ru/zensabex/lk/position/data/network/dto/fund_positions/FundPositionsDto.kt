/*
 * Turns the fund-positions payload into the FundPositions model; every field defaults to null so
 * that missing keys still deserialize, and convert() does all of the shaping.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositions

@Serializable
class FundPositionsDto : Dto<FundPositions> {
    private val accounts: List<FundPositionsAccountDto>? = null
    private val totalInputsPending: MoneyDto? = null
    private val revenueOperations: List<RevenueOperationDto>? = null
    /**
     * Accounts come out with the largest balance first, and revenue operations are keyed by
     * currency, so a repeated currency keeps only its last entry.
     */
    override fun convert(): FundPositions {
        return FundPositions(
            accounts.convertList().sortedByDescending { it.balance },
            totalInputsPending?.convert(),
            revenueOperations.convertList().associateBy { it.currency }
        )
    }
}
