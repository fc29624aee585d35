package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.model.T0GlobalAvailability

/**
 * Global availability репозиторий для проверки доступности t0 всем клиентам.
 */
interface GlobalAvailabilityT0Repository {

    /**
     * Always returns a value, never null.
     */
    suspend fun getT0GlobalAvailability(): T0GlobalAvailability
}
