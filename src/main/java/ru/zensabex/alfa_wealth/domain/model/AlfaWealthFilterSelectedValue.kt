package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable
import kotlin.ranges.ClosedFloatingPointRange
import ru.zensabex.core.domain.payment.Currency

/**
 * Subtypes are Serializable through this base, so every payload type must be serializable too.
 */
sealed class AlfaWealthFilterSelectedValue : Serializable {

    data class SinglSelect(val value: AlfaWealthFilterItemId) : AlfaWealthFilterSelectedValue()

    data class MultiSelect(val values: List<AlfaWealthFilterItemId>) : AlfaWealthFilterSelectedValue()

    /**
     * Both ends of the range are inclusive. They are kept as plain numbers, since a Double range is
     * not Serializable, and range builds it again from them.
     */
    data class NumRange(val start: Double, val endInclusive: Double, val currency: Currency) : AlfaWealthFilterSelectedValue() {
        constructor(range: ClosedFloatingPointRange<Double>, currency: Currency) : this(range.start, range.endInclusive, currency)

        val range: ClosedFloatingPointRange<Double> get() = start..endInclusive
    }

}
