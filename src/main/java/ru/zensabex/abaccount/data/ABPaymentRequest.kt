/*
 * Serializable body sent to both payment endpoints; it names a contract or a fund request and
 * nests the account, amount and currency.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money

/**
 * Both ids are nullable, and the secondary constructor copies them from RequestIdentifier, taking
 * value from contractId only when it is present.
 */
@Serializable
class ABPaymentRequest(
    val contractId: Long?,
    val fundRequestId: Long?,
    val paymentDetails: ABPaymentDetails,
) {
    /**
     * Builds a request from domain types. It flattens Money into amount and currency.
     */
    constructor(
        identifier: RequestIdentifier,
        number: String,
        amount: Money
    ) : this(
        contractId = identifier.contractId?.value,
        fundRequestId = identifier.fundRequestId,
        paymentDetails = ABPaymentDetails(
            accountNumber = number,
            amount = amount.amount,
            currency = amount.currency.code,
        ),
    )
}
