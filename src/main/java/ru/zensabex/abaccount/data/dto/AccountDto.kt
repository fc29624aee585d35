/*
 * Maps a serialized account record onto the domain ABAccount, filling in defaults for a missing
 * name and currency. Nested card entries go through the inner card type, which reduces each one to
 * a string.
 */
package ru.zensabex.abaccount.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
internal class AccountDto : Dto<ABAccount> {

    /**
     * Every field has a default, so kotlinx.serialization treats it as optional and leaves it null
     * when the input omits it.
     */
    private var amount: Double? = null
    private var currency: String? = null
    private var description: String? = null
    private var number: String? = null
    private var cards: List<CardDto>? = null
    private var hidden = false
    private var hideAccount = false

    /**
     * When currency is null the balance uses Currency.RUB; otherwise the given code is wrapped
     * as-is.
     */
    override fun convert() = ABAccount(
        number = ABAccountNumber(number.getNotNull("AccountDto/number")),
        name = description.orEmpty(),
        balance = Money(
            amount = amount.orZero(),
            currency = currency?.let { Currency(it) } ?: Currency.RUB
        ),
        cards = cards.safeConvertList(),
        hidden = hidden,
        hideAccount = hideAccount
    )

    @Serializable
    private class CardDto : Dto<String> {

        private var skinUrl: String? = null

        // Each card becomes just its skinUrl string.
        override fun convert() = skinUrl.getNotNull("CardDto/skinUrl")

    }
}
