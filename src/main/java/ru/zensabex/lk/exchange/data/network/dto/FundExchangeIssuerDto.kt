/*
 * Decodes a fund issuer from JSON and maps it to a ShortStruct, turning the numeric id into a
 * string and passing the image URL through as the image.
 */
package ru.zensabex.lk.exchange.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.ShortStruct
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class FundExchangeIssuerDto : Dto<ShortStruct> {
    private val id: Long? = null
    private val imageUrl: String? = null
    val order: Long? = null

    override fun convert() = ShortStruct(
        id = id?.toString().getNotNull("FundExchangeIssuerDto", "id"),
        image = imageUrl
    )
}
