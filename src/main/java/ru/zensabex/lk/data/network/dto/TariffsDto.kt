package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON still decodes and reads as null;
 * callers must handle null for each value. The private setters do not block decoding, because the
 * generated serializer fills the backing fields itself.
 */
@Serializable
internal class TariffsDto {
    /**
     * SerialName pins the JSON key, so renaming a Kotlin property leaves the wire format
     * unchanged.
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
