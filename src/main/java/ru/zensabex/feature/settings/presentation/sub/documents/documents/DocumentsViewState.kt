/*
 * Immutable screen state for the documents list: signed bundles grouped by a nullable date,
 * unsigned and picked bundles, and loading and signing flags.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import org.joda.time.LocalDate
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

data class DocumentsViewState(
    val today: LocalDate = LocalDate.now(),
    val isLoading: Boolean = true,
    val signedDocuments: Map<LocalDate?, List<DocumentBundle>> = emptyMap(),
    val unsignedDocuments: List<DocumentBundle> = emptyList(),
    val pickedDocuments: List<DocumentBundle> = emptyList(),
    val canSign: Boolean = false
) {
    /**
     * Set once at construction; copy() recomputes it from the new unsignedDocuments, and equals()
     * ignores it.
     */
    val unsignedCounter = unsignedDocuments.size
}
