/*
 * Carries one partner record for kotlinx.serialization; name, id and creationDate must be
 * non-null, while the nullable fields also accept null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthPartnerOpenDto(
    val name: String,
    val id: Double,
    val creationDate: String,
    val description: String?,
    val logoUrl: String?,
    val mobilePreviewImageUrl: String?,
    val webPreviewImageUrl: String?,
    val categoryId: Double?,
    val priority: Double?,
    val categoryName: String?
)
