/*
 * Turns an available-dates entry into a pair of its date-time and whether it can be booked.
 */
package ru.zensabex.lk.research.data.network.dto

import kotlinx.serialization.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.data.Dto

@Serializable
class ResearchDateDto(
    private val date: String? = null,
    private val status: String? = null,
) : Dto<Pair<LocalDateTime, Boolean>> {

    /**
     * A null date throws NullPointerException, while a null status just yields false.
     */
    override fun convert() = date!!.convertLocalDateTime() to status.convertStatus()
}
