/*
 * Maps a service booking to the domain ResearchBooking, with the id wrapped in ResearchId and
 * appDate parsed to a LocalDateTime.
 */
package ru.zensabex.lk.research.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.research.domain.model.ResearchBooking
import ru.zensabex.lk.research.domain.model.ResearchId

@Serializable
class ResearchBookingDto(
    private val id: String? = null,
    private val appDate: String? = null,
) : Dto<ResearchBooking> {

    /**
     * Missing JSON keys leave fields null, and each field goes through getNotNull with its own
     * label before use.
     */
    override fun convert() = ResearchBooking(
        id = ResearchId(id.getNotNull("ResearchBookingDto/id")),
        dateTime = appDate.getNotNull("ResearchBookingDto/appDate").convertLocalDateTime(),
    )
}
