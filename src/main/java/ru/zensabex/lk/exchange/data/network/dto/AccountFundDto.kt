/*
 * Holds a fund account as it comes from JSON and maps it to the domain FundAccount through the Dto
 * contract. All fields are optional during deserialization, and the required ones are checked only
 * at conversion.
 */
package ru.zensabex.lk.exchange.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class AccountFundDto (
    private var accountId: String? = null,
    private var accountNumber: String? = null,
    private var fundId: Long? = null,
    private var balance: Double = 0.0,
    private var availableBalanceForWithDrawl: Double? = null,
    private var startDate: String? = null,
    private var netAssetValue: MoneyDto? = null,
): Dto<FundAccount> {
    /**
     * fundId and accountNumber go through getNotNull with the entity and field labels; accountId
     * and startDate may stay null. balance is 0.0 when absent from the JSON. netAssetValue is
     * converted only when present, and the result goes through orZero either way.
     */
    override fun convert(): FundAccount {
        return FundAccount(
            id = accountId,
            fundId = FundId(getNotNull(fundId, "FundAccount", "fundId")),
            number = getNotNull(accountNumber, "FundAccount", "accountNumber"),
            startDate = startDate?.convertLocalDate(),
            balance = balance,
            availableBalanceForWithDrawl = availableBalanceForWithDrawl,
            netAssetValue = netAssetValue?.convert().orZero(),
        )
    }
}
