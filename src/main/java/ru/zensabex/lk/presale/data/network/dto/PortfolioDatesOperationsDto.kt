/*
 * Holds a list of operation dates and also accepts the JSON key contractOperations for it.
 * Conversion yields the first converted date, or null when there is none.
 */
package ru.zensabex.lk.presale.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import org.joda.time.LocalDate
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class PortfolioDatesOperationsDto: Dto<LocalDate?> {
    @JsonNames("contractOperations")
    private var operations: List<HistoryDateDto>? = null

    override fun convert() = safeConvertList(operations).firstOrNull()
}
