/*
 * Models an upcoming contract payment as a sealed type with two cases, Coupon and Dividend,
 * sharing contract id, date, Money amount and ISIN, so a when over it needs only two branches.
 */
package ru.zensabex.lk.position.domain.model.main

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

sealed class Future(
    val contractId: Long,
    val date: LocalDate,
    val amount: Money,
    val isin: String
) : Serializable{
    class Coupon(contractId: Long, isin: String, val assetName: String, date: LocalDate, amount: Money,
                 val rate: Double?) : Future(contractId, date, amount, isin)
    class Dividend(contractId : Long, val assetId: Long, isin: String, val assetName: String, date: LocalDate, amount: Money) :
        Future(contractId, date, amount, isin)
}
