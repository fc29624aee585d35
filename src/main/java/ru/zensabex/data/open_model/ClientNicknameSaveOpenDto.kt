package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if telegramNickname is missing or null, since it has no default.
 */
@Serializable
class ClientNicknameSaveOpenDto(
    // Никнейм из телеграм на латинице без собачки, например, “sampleuser123”
    val telegramNickname: String,
)
