/*
 * Refuses each bundle key in list order, one call after another, and wraps one success flag per
 * key in a SignDocumentResult.
 */
package ru.zensabex.data.documents.domain.interactor

import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.data.documents.domain.repository.DocumentsRepository

internal class RefuseDocumentsInteractor(private val documentsRepository: DocumentsRepository) {

    suspend operator fun invoke(bundleKeys: List<String>): SignDocumentResult =
        SignDocumentResult(bundleKeys.map { refuse(it) })

    /**
     * Any Exception becomes false, so one failed key does not stop the remaining refusals.
     */
    private suspend fun refuse(bundleKey: String) = try {
        documentsRepository.refuse(bundleKey)
        true
    } catch (e: Exception) {
        false
    }
}
