/*
 * Maps a sale reason to the pre-sale user flow. The reason code picks the flow type, and net asset
 * value thresholds set the rich flags. Localized strings from LL are parsed into content: parts
 * are separated by '&', and each part is split at its first '|' into a leading text and an
 * optional remainder.
 */
package ru.zensabex.lk.presale.domain.interactor

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.lk.LL
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlowContent
import ru.zensabex.lk.presale.domain.model.SaleCode
import ru.zensabex.lk.presale.domain.model.SaleReason

class GetWarningUserFlowInteractor {

    internal operator fun invoke(
        saleReason: SaleReason,
        indicators: Indicators,
        productDays: Int,
        rebalanceAvailable: Boolean,
    ): PreSaleUserFlow {
        // Worked example: a net asset value of 200000 gives isRich true and isVeryRich false, so
        // OWN_GOAL leads to Offer. At 500000 or more it leads to RichOwnGoal instead.
        val isRich = indicators.netAssetValue.amount >= 100000.0
        val isVeryRich = indicators.netAssetValue.amount >= 500000.0
        // The when is returned as an expression with no else branch, so it must cover every
        // SaleCode, and a new code will not compile until it gets a branch here.
        return when (saleReason.code) {
            SaleCode.DEPOSIT ->
                PreSaleUserFlow.Products(
                    isRich = isRich,
                    content = parseContent(LL.sell_reason_deposite),
                )

            SaleCode.PROFIT ->
                PreSaleUserFlow.Products(
                    isRich = isRich,
                    content = parseContent(LL.sell_reason_profit),
                )

            SaleCode.DECREASE_MARKET ->
                PreSaleUserFlow.Products(
                    isRich = isRich,
                    content = parseContent(LL.sell_reason_decrease_market),
                )

            SaleCode.OWN_CONTROL ->
                PreSaleUserFlow.Chart(
                    isRich = isRich,
                    content = parseContent(LL.sell_reason_own_control),
                )

            SaleCode.OWN_GOAL ->
                when (isVeryRich) {
                    true -> PreSaleUserFlow.RichOwnGoal(parseContent(LL.sell_reason_own_goal_without_card))
                    false -> PreSaleUserFlow.Offer(
                        isRich = isRich,
                        content = parseContent(LL.sell_reason_own_goal_with_card)
                    )
                }

            SaleCode.NOT_YIELD -> checkNotYield(indicators, productDays, rebalanceAvailable)

            SaleCode.OTHER -> PreSaleUserFlow.Other
        }
    }

    private fun checkNotYield(
        indicators: Indicators,
        productDays: Int,
        rebalanceAvailable: Boolean,
    ): PreSaleUserFlow {
        indicators.netAssetValue.amount
        return PreSaleUserFlow.Other
    }

    /**
     * Splits at the first separator without trimming the first part. For "A ||B" the first part is
     * "A ", removing that prefix leaves "||B", trimStart drops every leading separator, and the
     * result is ("A ", "B"). With no separator the remainder is empty and goes through
     * takeNotBlank.
     */
    private infix fun String.split2Parts(separator: Char): Pair<String, String?> {
        val first = this.split(separator).first()
        val second = this
            .removePrefix(prefix = first)
            .trimStart(separator)
            .trim()

        return first to second.takeNotBlank()
    }

    /**
     * Each '&' piece is trimmed before splitting, so outer spaces vanish, but a space just before
     * '|' stays at the end of the first part.
     */
    private fun parseContent(content: String): PreSaleUserFlowContent = PreSaleUserFlowContent(
        content.split('&')
            .map { it.trim().split2Parts('|') }
    )
}
