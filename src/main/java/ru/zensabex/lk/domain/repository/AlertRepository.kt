package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.TechAlert

/**
 * The doc comment says getTechAlert returns null when the screen has no restriction.
 */
interface AlertRepository {
    /**
     * Получить ограничение для экрана
     *
     * @return null если ограничений нет [TechAlert]
     */
    suspend fun getTechAlert(restriction: TechAlert.Restriction): TechAlert?
}
