/*
 * Serializable record of a partner's numeric id, name and logo URL.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PartnerDtoOpenDto(
    val id : Long,
    val name : String,
    val logoUrl : String
)
