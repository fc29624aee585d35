/*
 * Deserializes a tariff and converts it to a pair of day count and yearly rate.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class TariffDto (
    private val countDay: Int? = null,
    private val tariffYear: Double? = null,
) : Dto<Pair<Int, Double>> {

    /**
     * Each field goes through getNotNull with a label naming the DTO and field, instead of falling
     * back to a default.
     */
    override fun convert() = Pair(
        first = countDay.getNotNull("TariffDto/countDay"),
        second = tariffYear.getNotNull("TariffDto/tariffYear")
    )
}
