package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, so renaming one changes the wire format.
 */
@Serializable
class ChatInfoOpenDto(
    // Мастер работает
    val isWorking: Boolean,
    // Информация о работе мастера (если он работает)
    val text: String?,
)
