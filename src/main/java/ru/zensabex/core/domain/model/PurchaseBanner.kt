package ru.zensabex.core.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.news.NewsId

/**
 * Статический баннер c мотивацией пополнить счет
 *
 * @param id ID баннера
 * @param title заголовок баннера
 * @param description описание баннера
 * @param image картинка
 * @param bottomInfo данные для BS
 */
data class PurchaseBanner(
    val id: NewsId,
    val title: String,
    val description: String,
    val image: String?,
    val bottomInfo: BottomSheetInfo
) : Serializable
