/*
 * Two tariff shapes: FundTariffs sorts its increment and sale lists once, ascending by threshold,
 * and DuTariffs holds five optional commissions.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

sealed class ProductTariffs : Serializable {

    class FundTariffs(
        unsortedIncrement: List<IncrementTariff>,
        unsortedSale: List<SaleTariff>
    ) : ProductTariffs() {

        val increment = unsortedIncrement.sortedBy {
            it.minApplicableAmount
        }

        val sale = unsortedSale.sortedBy {
            it.minApplicableDays
        }

        // Commission of the tariff with the highest threshold not above the amount
        fun getCommissionBy(amount: Double) =
            increment.findLast {
                // With thresholds 0, 1000 and 5000 and an amount of 3000, the 1000 tariff wins.
                // Amounts below every threshold, or an empty list, give 0.0.
                amount >= it.minApplicableAmount
            }
                ?.commissionValue
                ?: 0.0

        /**
         * Computed once at construction; it requires at least three sale tariffs.
         */
        val isSaleTariffsValid = sale.size >= 3
    }

    class DuTariffs(
        val mfCommission: Commission?,
        val mf2Commission: Commission?,
        val rfCommission: Commission?,
        val ufCommission: Commission?,
        val sfCommission: Commission?
    ) : ProductTariffs()
}
