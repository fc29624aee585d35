/*
 * A closed set of serializable flow variants, each carrying a boolean flag and a content list.
 */
package ru.zensabex.lk.presale.domain.model

import java.io.Serializable

/**
 * The private constructor means only the nested variants below can extend it, so a when over them
 * can be exhaustive.
 */
sealed class PreSaleUserFlow private constructor(
    val netAssetMore100k: Boolean,
    val content: PreSaleUserFlowContent,
) : Serializable {
    class Products(isRich: Boolean, content: PreSaleUserFlowContent) : PreSaleUserFlow(isRich, content)
    class Chart(isRich: Boolean, content: PreSaleUserFlowContent) : PreSaleUserFlow(isRich, content)
    class Offer(isRich: Boolean, content: PreSaleUserFlowContent) : PreSaleUserFlow(isRich, content)
    class Rebalance(isRich: Boolean, content: PreSaleUserFlowContent) : PreSaleUserFlow(isRich, content)
    /**
     * Always sets the flag to true.
     */
    class RichOwnGoal(content: PreSaleUserFlowContent) : PreSaleUserFlow(true, content)
    /**
     * A single shared instance with the flag false and an empty item list.
     */
    object Other : PreSaleUserFlow(false, PreSaleUserFlowContent(listOf()))
}
