/*
 * Fetches Iis document years and an archive Uri, which may be null, for the given years.
 */
package ru.zensabex.lk.domain.repository

import android.net.Uri
import ru.zensabex.lk.domain.model.IisDocumentYear

interface IisDocumentsRepository {
    suspend fun getIisDocumentsYears(years: List<String>): List<IisDocumentYear>

    suspend fun getIidDocumentArchive(years: List<String>): Uri?
}
