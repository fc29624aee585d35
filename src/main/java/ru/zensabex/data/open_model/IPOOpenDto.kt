/*
 * Describes a serializable IPO screen payload that is assembled from nested section objects.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Only previewImage and ipo are non-nullable, so every other section may be null.
 */
@Serializable
class IPOOpenDto(
    val previewImage: String,
    val ipo: IPOInfoOpenDto,
    val previewTitle: String?,
    val commission: IPOInfoOpenDto?,
    val mostWanted: IPOMostWantedOpenDto?,
    val request: IPORequestOpenDto?,
    val oldIpo: IPOOldOpenDto?,
    val help: IPOHelpOpenDto?,
    val button: IPOButtonOpenDto?
)
