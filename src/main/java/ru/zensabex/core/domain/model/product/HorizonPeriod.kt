/*
 * Lists the 5, 10 and 15 year horizons. forYear returns null for any other year count.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

enum class HorizonPeriod(val year: Int) : Serializable {
    P5Y(5), P10Y(10), P15Y(15);

    companion object {
        fun forYear(year: Int): HorizonPeriod? = values().firstOrNull { year == it.year }
    }
}
