/*
 * Holds one deserialized currency group, which ContractPositionsDto lists, and converts it into a
 * CurrencyGroup by wrapping the currency string in Currency and converting its total and asset
 * class groups.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.assets.CurrencyGroup

@Serializable
internal class CurrencyGroupDto : Dto<CurrencyGroup> {
    private var currency: String? = null
    private var total: MoneyDto? = null
    private var assetClassGroups: List<AssetClassGroupDto>? = null

    /**
     * Unlike ContractPositionsDto, all three fields here pass through getNotNull, so total is
     * required too, and each call names this class and the field being checked.
     */
    override fun convert() = CurrencyGroup(
        currency = Currency(currency.getNotNull("CurrencyGroupDto", "currency")),
        total = total?.convert().getNotNull("CurrencyGroupDto", "total"),
        assetClassGroups = assetClassGroups?.convertList()
            .getNotNull("CurrencyGroupDto", "assetClassGroups"),
    )
}
