/*
 * Holds three nullable photo URL strings, nested as the product manager record's photosUrl object.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductPhotosUrlOpenDto(
    val opacity: String?,
    val preview: String?,
    val grey: String?
)
