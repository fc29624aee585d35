/*
 * Declares suspending reads for the IPO preview list, a single IPO by id, and the IPO about info.
 */
package ru.zensabex.ipo.domain.repository

import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoInfo
import ru.zensabex.ipo.domain.model.IpoPreview

interface IpoRepository {

    suspend fun getIpoPreview(): List<IpoPreview>

    suspend fun getIpoById(newsId: Long): IpoInfo

    suspend fun getIpoAboutInfo(): IpoAboutInfo
}
