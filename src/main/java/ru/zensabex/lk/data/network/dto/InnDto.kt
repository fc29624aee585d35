/*
 * Builds the Inn value from the inn string through getNotNull and Inn.create, where !! turns a
 * null result from Inn.create into a NullPointerException.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class InnDto(
    private var inn: String? = null
) : Dto<Inn> {

    override fun convert(): Inn {
        return Inn.create(inn.getNotNull("InnDto/inn"))!!
    }
}
