/*
 * Declares suspending access to a fund operation's documents by id, and a download of one document
 * that returns a Uri for it.
 */
package ru.zensabex.lk.history.domain.repository

import android.net.Uri

import ru.zensabex.lk.history.domain.model.FundDocumentId
import ru.zensabex.lk.history.domain.model.HistoryFundDocument
import ru.zensabex.lk.history.domain.model.PortfolioHistory

interface HistoryDocumentRepository {

    suspend fun getDocuments(id: FundDocumentId): PortfolioHistory.FundOperation

    suspend fun downloadDocument(document: HistoryFundDocument): Uri
}
