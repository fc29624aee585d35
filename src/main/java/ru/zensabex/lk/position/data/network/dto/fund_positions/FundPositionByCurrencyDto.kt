/*
 * Deserializes one currency's group of fund position parts and converts it into a domain pair of
 * that Currency and its converted parts.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsPositionPart

@Serializable
internal class FundPositionByCurrencyDto : Dto<Pair<Currency, List<FundPositionsPositionPart>>> {

    @Stable
    private var currency: String? = null

    @Stable
    private var positionParts: List<FundPositionsPositionPartDto>? = null

    override fun convert(): Pair<Currency, List<FundPositionsPositionPart>> {

        val requestCurrency = currency.getNotNull("FundPositionByCurrencyDto", "currency")

        val currency = Currency(code = requestCurrency)

        // A null positionParts gives an empty list instead of failing, and every part is converted
        // with the same Currency built from the required currency code.
        return Pair(
            first = currency,
            second = positionParts?.map { dto -> dto.convert(currency = currency) }
                ?: emptyList()
        )
    }

    @Stable
    companion object
}
