package ru.zensabex.lk.data.network.dto

import ru.zensabex.core.domain.model.payment.Commission
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.payment.SaleTariff
import ru.zensabex.data.getNotNull

// Without a commission type the single entry carries trust management (DU) tariffs;
// otherwise exactly three INCREMENT and three SALE entries make up fund tariffs.
fun List<TariffsDto>.convertTariffs(): ProductTariffs? {
    val tariffs = getNotNull("TariffsDto", "tariffs")
    // An empty list gives no tariffs.
    val first = tariffs.firstOrNull() ?: return null
    // Only the first entry's commission type chooses between DU and fund tariffs.
    return if (first.commissionType == null) {
        when (tariffs.size) {
            // DU tariffs need exactly one untyped entry; any other count yields null.
            1 -> ProductTariffs.DuTariffs(
                mfTariff = createCommission(first.tariffMfCommission, first.tariffMf),
                mf2Tariff = createCommission(first.tariffMf2Commission, first.tariffMf2),
                rfTariff = createCommission(first.tariffRfCommission, first.tariffRf),
                ufTariff = createCommission(first.tariffUfCommission, first.tariffUf),
                sfTariff = createCommission(first.tariffSfCommission, first.tariffSf),
            )
            else -> null
        }
    } else {
        // Entries with any other commission type are ignored, and input order is kept.
        val increments = tariffs.filter { it.commissionType == "INCREMENT" }
        val sales = tariffs.filter { it.commissionType == "SALE" }
        // Fewer or more than three of either kind rejects the whole set.
        if (increments.size != 3) return null
        if (sales.size != 3) return null
        ProductTariffs.FundTariffs(
            incrementTariffs = increments.map {
                IncrementTariff(
                    description = it.description.getNotNull("TariffsDto", "description"),
                    commissionValue = it.commissionValue.getNotNull("TariffsDto", "commissionValue").toDouble(),
                    minApplicableValue = it.minApplicableAmount.getNotNull("TariffsDto", "minApplicableAmount")
                        .toDouble(),
                    maxApplicableValue = it.maxApplicableAmount,
                )
            },
            saleTariffs = sales.map {
                SaleTariff(
                    description = it.description.getNotNull("TariffsDto", "description"),
                    commissionValue = it.commissionValue.getNotNull("TariffsDto", "commissionValue").toDouble(),
                    minApplicableValue = it.minApplicableDays?.toInt().getNotNull("TariffsDto", "minApplicableDays"),
                    maxApplicableValue = it.maxApplicableDays?.toInt(),
                )
            },
        )
    }
}

/**
 * A tariff is kept only when both its number and its text are present; otherwise that slot is
 * null.
 */
private fun createCommission(fee: Double?, feeText: String?): Commission? {
    if (fee == null || feeText == null) return null
    return Commission(fee, feeText)
}
