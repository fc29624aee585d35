package ru.zensabex.lk.presentation.showcase.blocks.dfa_showcase

import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo

/**
 * Модель данных для блока Новый в ДФА.
 *
 * [title] - Заголовок.
 * [subtitle] - Описание под заголовком.
 * [buttonText] - Текст на кнопке.
 * [image] - Картинка в заголовке.
 * [dfa] - Стратегии Альфа ДФА.
 */
class DfaShowcaseBlockState(
    val title: String,
    val subtitle: String,
    val buttonText: String,
    val image: String,
    val dfa: DfaShowcaseInfo
)
