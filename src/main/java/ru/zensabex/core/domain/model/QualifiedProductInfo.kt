package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * Информация для BottomSheet QI
 *
 * @param title заголовок BS
 * @param text текст
 * @param bulletTitle список буллетов заголовок
 * @param bullets список буллетов
 * @param faqTitle блок FAQ заголовок
 * @param faqBullets список Вопрос-ответ
 */
data class QualifiedProductInfo(
    val title: String,
    val text: String,
    val bulletTitle: String,
    val bullets: List<String>?,
    val faqTitle: String,
    val faqBullets: List<FaqBullets>
) : Serializable
