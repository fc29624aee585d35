/*
 * Converts a module type payload to its id, using 0 when the id is absent.
 */
package ru.zensabex.lk.data.network.dto.education

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto

@Serializable
class ModuleTypeDto(
    private var id: Int? = null,
) : Dto<Int> {

    override fun convert() = id ?: 0
}
