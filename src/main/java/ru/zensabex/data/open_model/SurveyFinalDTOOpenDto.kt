package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Финальное сообщение для окна
 *
 * @param surveysFinalId ID финального сообщения
 * @param title Заголовок страницы
 * @param text Текст описания
 * @param image Идентификатор иконки
 * @param color Цвет или градиент
 * @param products Список продуктов
 * @param bullets Список тезисов
 * @param deeplink Ссылка deeplink на страницу
 * @param action Действие по кнопке
 */
@Serializable
class SurveyFinalDTOOpenDto(
    val surveysFinalId: Long?,
    val title: String?,
    val text: String?,
    val image: String?,
    val color: String?,
    val products: List<SurveyFinalProductDTOOpenDto>?,
    val bullets: List<FinalBulletDTOOpenDto>?,
    val deeplink: String?,
    val action: String?
)
