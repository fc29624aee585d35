/*
 * Fetches an Inn value object using the given token.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.value_object.Inn

interface InnRepository {
    suspend fun getInn(token: String): Inn
}
