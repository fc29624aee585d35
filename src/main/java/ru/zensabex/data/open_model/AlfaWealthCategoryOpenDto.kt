package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Nullable fields have no default values, so with default Json settings a missing key fails
 * decoding.
 */
@Serializable
class AlfaWealthCategoryOpenDto(
    // Идентификатор категории
    val id: Long,
    // Название категории
    val name: String,
    // Описание категории
    val description: String?,
    // Приоритет категории
    val priority: Long?,
    // Url изображения для mobile
    val mobileImageUrl: String?,
    // Url изображения для web
    val webImageUrl: String?
)
