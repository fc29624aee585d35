/*
 * Wraps a card expiration string, keeping it as given while parsing its digits as a four-digit
 * year followed by a two-digit month. Construction fails with IllegalStateException on bad input.
 */
package ru.zensabex.core.domain.value_object

import java.io.Serializable

import ru.zensabex.core.utils.digitsOnly

class CardExpirationDate(
    val value: String
) : Serializable {
    val year: Int
    val shortYear: Int
    val month: Int

    init {
        val digits = value.digitsOnly()
        check(digits.length == 6) { "bad card expiration date" }

        // If the digits are 202507, year is 2025, shortYear is 25 and month is 7, which passes the
        // month range check.
        year = digits.substring(0, 4).toInt()
        shortYear = digits.substring(2, 4).toInt()
        month = digits.substring(4).toInt()
        check(month in 1..12) { "bad month" }
    }

    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        // Compares the raw string, so inputs with the same digits but different separators are not
        // equal.
        return (other as? CardExpirationDate)?.value == this.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
