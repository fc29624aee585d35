/*
 * Loads unsigned bundles unchanged and signed bundles grouped by date, returning both together as
 * a pair; the repository is asked for unsigned bundles first, then signed.
 */
package ru.zensabex.data.documents.domain.interactor

import org.joda.time.LocalDate
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.data.documents.domain.repository.DocumentsRepository

internal class GetDocumentsInteractor(
    private val documentsRepository: DocumentsRepository
) {

    suspend operator fun invoke(): Pair<List<DocumentBundle>, Map<LocalDate?, List<DocumentBundle>>> {
        val unsignedDocuments = documentsRepository.getUnsignedDocumentBundles()
        val signedBundles = documentsRepository.getSignedDocumentBundles()
        // Splitting on null here is what keeps the date!! in groupBy below from throwing.
        val itemsWithDate = signedBundles.filter { it.date != null }
        val itemsWithNoDate = signedBundles.filter { it.date == null }
        // Newest dates first; bundles without a date go under the null key
        val signedDocuments = itemsWithDate
            .groupBy { it.date!! }.toSortedMap(reverseOrder())
            .toMutableMap<LocalDate?, List<DocumentBundle>>()
            .apply {
                // The null entry is added even when every bundle has a date, so it may be an empty
                // list; toMutableMap builds a LinkedHashMap, so with two dates the keys run newer,
                // older, then null.
                put(null, itemsWithNoDate)
            }
        return unsignedDocuments to signedDocuments
    }
}
