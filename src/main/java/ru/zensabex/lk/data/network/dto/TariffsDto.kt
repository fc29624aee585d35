/*
 * Maps tariff records received from the network into the domain ProductTariffs model. TariffsDto
 * holds the fields of both record layouts, all nullable, with private setters so that only
 * deserialization fills them. convertTariffs reads the first record's commissionType to choose
 * between building DuTariffs from one record and splitting the list into INCREMENT and SALE
 * entries for FundTariffs. It returns null when the counts don't fit. createCommission pairs each
 * numeric fee with its text.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.Commission
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.payment.SaleTariff
import ru.zensabex.data.getNotNull

/**
 * Every property defaults to null, so a key absent from the JSON leaves that property null.
 */
@Serializable
class TariffsDto {
    /**
     * Text half of the Mf fee; createCommission pairs it with tariffMfCommission, and the same
     * pairing applies to Mf2, Rf, Uf and Sf.
     */
    @SerialName("tariffMf")
    var tariffMf: String? = null
        private set

    @SerialName("tariffMf2")
    var tariffMf2: String? = null
        private set

    @SerialName("tariffRf")
    var tariffRf: String? = null
        private set

    @SerialName("tariffUf")
    var tariffUf: String? = null
        private set

    @SerialName("tariffSf")
    var tariffSf: String? = null
        private set

    @SerialName("tariffMfCommission")
    var tariffMfCommission: Double? = null
        private set

    @SerialName("tariffMf2Commission")
    var tariffMf2Commission: Double? = null
        private set

    @SerialName("tariffRfCommission")
    var tariffRfCommission: Double? = null
        private set

    @SerialName("tariffUfCommission")
    var tariffUfCommission: Double? = null
        private set

    @SerialName("tariffSfCommission")
    var tariffSfCommission: Double? = null
        private set

    /**
     * Only the values INCREMENT and SALE are matched by convertTariffs; any other non-null value
     * is dropped by both filters.
     */
    @SerialName("commissionType")
    var commissionType: String? = null
        private set

    @SerialName("description")
    var description: String? = null
        private set

    @SerialName("commissionValue")
    var commissionValue: Double? = null
        private set

    @SerialName("minApplicableAmount")
    var minApplicableAmount: Double? = null
        private set

    @SerialName("maxApplicableAmount")
    var maxApplicableAmount: Double? = null
        private set

    @SerialName("minApplicableDays")
    var minApplicableDays: Long? = null
        private set

    @SerialName("maxApplicableDays")
    var maxApplicableDays: Long? = null
        private set
}

// Without a commission type the single entry carries trust management (DU) tariffs;
// otherwise exactly three INCREMENT and three SALE entries make up fund tariffs.
fun List<TariffsDto>.convertTariffs(): ProductTariffs? {
    val tariffs = getNotNull("TariffsDto", "tariffs")
    // An empty list yields null before any type check is made.
    val first = tariffs.firstOrNull() ?: return null
    // Only the first element decides the branch; for example, two records whose first has no type
    // fall to the else of the when and give null.
    return if (first.commissionType == null) {
        when (tariffs.size) {
            1 -> ProductTariffs.DuTariffs(
                mfCommission = createCommission(first.tariffMfCommission, first.tariffMf),
                mf2Commission = createCommission(first.tariffMf2Commission, first.tariffMf2),
                rfCommission = createCommission(first.tariffRfCommission, first.tariffRf),
                ufCommission = createCommission(first.tariffUfCommission, first.tariffUf),
                sfCommission = createCommission(first.tariffSfCommission, first.tariffSf),
            )
            else -> null
        }
    } else {
        // Order is not checked, and records of other types are not counted, so three INCREMENT,
        // three SALE and one unmatched record still pass.
        val increments = tariffs.filter { it.commissionType == "INCREMENT" }
        val sales = tariffs.filter { it.commissionType == "SALE" }
        if (increments.size != 3) return null
        if (sales.size != 3) return null
        ProductTariffs.FundTariffs(
            unsortedIncrement = increments.map {
                IncrementTariff(
                    description = it.description.getNotNull("TariffsDto", "description"),
                    commissionValue = it.commissionValue.getNotNull("TariffsDto", "commissionValue").toDouble(),
                    minApplicableAmount = it.minApplicableAmount.getNotNull("TariffsDto", "minApplicableAmount")
                        .toDouble(),
                    maxApplicableAmount = it.maxApplicableAmount,
                )
            },
            unsortedSale = sales.map {
                SaleTariff(
                    description = it.description.getNotNull("TariffsDto", "description"),
                    commissionValue = it.commissionValue.getNotNull("TariffsDto", "commissionValue").toDouble(),
                    minApplicableDays = it.minApplicableDays?.toInt().getNotNull("TariffsDto", "minApplicableDays"),
                    maxApplicableDays = it.maxApplicableDays?.toInt(),
                )
            },
        )
    }
}

/**
 * For example, fee 1.5 with null text gives null, which leaves that DuTariffs slot empty.
 */
private fun createCommission(fee: Double?, feeText: String?): Commission? {
    if (fee == null || feeText == null) return null
    return Commission(fee, feeText)
}
