package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Продукт для отображения на финальном сообщении
 *
 * @param fundId ID фонда
 * @param strategyId ID стратегии
 * @param newsId ID новости
 */
@Serializable
class SurveyFinalProductDTOOpenDto(
    val fundId: Long?,
    val strategyId: Long?,
    val newsId: Long?
)
