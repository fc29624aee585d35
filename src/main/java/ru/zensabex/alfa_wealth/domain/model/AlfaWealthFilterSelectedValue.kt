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
     * Both ends of the range are inclusive.
     */
    data class NumRange(val range: ClosedFloatingPointRange<Double>, val currency: Currency) : AlfaWealthFilterSelectedValue()

}
