/*
 * Deserializes an income block holding an amount and a list of operations, and maps it to the
 * domain Income. The class holds neither a currency nor an accrued flag, so the caller supplies
 * both, and only the two-argument convert is meant to be used.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.fund_positions.Income

@Serializable
internal class IncomeDto : Dto<Income> {

    private var amount: Double? = null
    private var operations: List<OperationDto>? = null

    override fun convert(): Income {
        // Throws on every call, so callers must use the overload that takes a currency.
        return throw convertError(message = "do not use this convert fun. use  convert(currency: Currency)")
    }

    fun convert(
        currency: Currency,
        isAccrued: Boolean
    ): Income {
        return Income(
            isAccrued = isAccrued,
            amount = Money(
                amount = amount.getNotNull("IncomeDto", "amountByCurrency"),
                currency = currency
            ),
            operations = operations?.convertList().getNotNull("IncomeDto", "operationsByCurrency")
        )
    }
}
