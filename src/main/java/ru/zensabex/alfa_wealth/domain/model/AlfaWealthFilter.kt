/*
 * Describes filters as a sealed hierarchy, so a when over a filter can cover all three cases
 * without an else branch: two choice-list variants and one Money range.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.payment.Money

sealed class AlfaWealthFilter : Serializable {

    abstract val type: AlfaWealthFilterType
    abstract val title: String

    /**
     * MultiSelect and SinglSelect have identical fields; only the subclass tells them apart.
     */
    data class MultiSelect(
        override val type: AlfaWealthFilterType,
        override val title: String,
        val values: List<AlfaWealthFilterSelectItem>,
    ) : AlfaWealthFilter()

    data class SinglSelect(
        override val type: AlfaWealthFilterType,
        override val title: String,
        val values: List<AlfaWealthFilterSelectItem>,
    ) : AlfaWealthFilter()

    /**
     * subTitle may be null; the class does not compare minAmount with maxAmount or check step.
     */
    data class NumRange(
        override val type: AlfaWealthFilterType,
        override val title: String,
        val subTitle: String?,
        val minAmount: Money,
        val maxAmount: Money,
        val step: Long,
    ) : AlfaWealthFilter()

}
