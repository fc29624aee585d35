/*
 * Supplies a DocumentBundle click handler that ignores the bundle and returns Unit.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import ru.zensabex.data.documents.domain.model.document.DocumentBundle

internal object RenderUnsignedDocumentsClickNoOp : (DocumentBundle) -> Unit {

    override fun invoke(p1: DocumentBundle) = Unit
}
