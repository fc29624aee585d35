/*
 * Immutable Serializable record of a success fee and the gain figures behind it.
 */
package ru.zensabex.core.domain.model.commission

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class SuccessFee(
        val value: Money,
        val rate: Money? = null,
        val tariff: Double,
        val valueCur: Money?,
        val gain: Gain) : Serializable {

    /**
     * Serializable too, as Java serialization of SuccessFee writes this field; only the two dates
     * may be null.
     */
    data class Gain(
            val gain: Money,
            val gainEnd: Money,
            val dateEnd: LocalDate?,
            val gainMax: Money,
            val dateMax: LocalDate?,
            val input: Money,
            val withdrawal: Money,
            val mfee: Money
    ) : Serializable
}
