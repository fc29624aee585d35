/*
 * Serializable winner card with two background colors, image, title and text; only orderNumber
 * accepts null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class WinnerOpenDto(
    val id: String,
    val backgroundColorFrom: String,
    val backgroundColorTo: String,
    val image: String,
    val title: String,
    val text: String,
    val orderNumber: String?
)
