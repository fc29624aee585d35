/*
 * Maps a serialized acquiring merchant to just its name string, checked through getNotNull.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AcquiringMerchantDto(
    val name: String? = null
) : Dto<String> {

    override fun convert() = getNotNull(name, "AcquiringMerchantDto", "name")
}
