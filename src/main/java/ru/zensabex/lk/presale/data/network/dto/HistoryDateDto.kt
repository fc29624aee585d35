/*
 * Serializable holder of one date string that converts to a Joda LocalDate. getNotNull receives
 * the class and field names for the case where the result is null.
 */
package ru.zensabex.lk.presale.data.network.dto

import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
internal class HistoryDateDto : Dto<LocalDate> {
    private var date: String? = null

    override fun convert() = getNotNull(date?.convertLocalDate(), "HistoryDateDto", "date")
}
