/*
 * Deserializes a fund account payload and maps it to the domain FundAccount. Both convert paths
 * share every field mapping except fundId: the Dto override reads fundId from the payload, while
 * the overload takes it from the caller. A payload without fundId can therefore still be converted
 * when the fund is already known.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class AccountFundDto(
    private val accountId: String? = null,
    private val accountNumber: String? = null,
    private val fundId: Long? = null,
    private val balance: Double = 0.0,
    private val availableBalanceForWithDrawl: Double? = null,
    private val startDate: String? = null,
    private val netAssetValue: MoneyDto? = null
) : Dto<FundAccount> {

    override fun convert() = FundAccount(
        id = accountId,
        fundId = FundId(getNotNull(fundId, "FundAccount", "fundId")),
        number = getNotNull(accountNumber, "FundAccount", "accountNumber"),
        startDate = startDate?.convertLocalDate(),
        balance = balance,
        availableBalanceForWithDrawl = availableBalanceForWithDrawl,
        netAssetValue = netAssetValue?.convert().orZero(),
    )

    /**
     * Use this when the fund is known from context. The payload's own fundId is ignored here, but
     * accountNumber is still checked through getNotNull.
     */
    fun convert(fundId: FundId) = FundAccount(
        id = accountId,
        fundId = fundId,
        number = getNotNull(accountNumber, "FundAccount", "accountNumber"),
        startDate = startDate?.convertLocalDate(),
        balance = balance,
        availableBalanceForWithDrawl = availableBalanceForWithDrawl,
        netAssetValue = netAssetValue?.convert().orZero(),
    )
}
