/*
 * Serializable showcase with name, description, images, titles and privilege entries; only
 * imageSmall and spoilerTitle may hold null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthShowcaseOpenDto(

    val name: String,

    val description: String,

    val image: String,

    val privilegesTitle: String,

    val offerTitle: String,

    val privileges: List<AlfaWealthShowcasePrivilegeOpenDto>,

    val imageSmall: String?,

    val spoilerTitle: String?,
)
