/*
 * Deserializes a lone status flag and hands it out through getNotNull as a non-null Boolean.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class StatusDto : Dto<Boolean> {

    private var status: Boolean? = null

    override fun convert(): Boolean =
        status.getNotNull("StatusDto", "status")
}
