package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

// Модель описывает предложение для клиента
@Serializable
class AlfaWealthClientOfferOpenDto(
    // Название предложения
    val name: String,
    // Идентификатор предложения
    val id: Long,
    // Ссылка предложения
    val url: String,
    // Признак просмотренности предложения
    val seen: Boolean,
    // Url изображения
    val imageUrl: String,
    // Имя события
    val eventName: String?,
    // Описание предложения
    val description: String?
)
