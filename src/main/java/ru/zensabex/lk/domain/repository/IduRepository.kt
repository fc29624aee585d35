/*
 * Fetches the Idu offer; the result may be null.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.showcase.IduOffer

interface IduRepository {
    suspend fun getIduOffer(): IduOffer?
}
