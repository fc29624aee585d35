package ru.zensabex.presentation.base

import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

/**
 * Интерфейс для вью экрана реализующего отображение диалоговых окон о разглашении информации
 *
 */
interface DisclaimerView {

    /**
     * Показывает диалоговое окно, уведомляющее об ответственности за разглашение ключа
     *
     * @param disclaimer - информация о различных баннерах (из-за разглашения еще и об ответственности
     * за эмиссию ключа) и их текстах
     */
    fun showDisclaimer(disclaimer: List<Disclaimer>)

    /**
     * Показывает диалоговое окно, уведомляющее об ответственности за разглашение ключа,
     * поиск информации об уведомлении (Disclaimer) происходит по id
     *
     * @param id - id уведомления
     * @param jwt - jwt для поиска на бэкенде (в публичном режиме не передается)
     */
    fun showDisclaimer(id: DisclaimerId, jwt: Jwt? = null)
}
