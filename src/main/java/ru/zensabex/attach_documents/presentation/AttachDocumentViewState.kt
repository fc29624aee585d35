/*
 * Returns a copy of the state with one page's file replaced, or cleared by null, leaving the
 * original paths list unchanged.
 */
package ru.zensabex.attach_documents.presentation

import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.core.domain.model.file.FileSelected

fun AttachDocumentFragmentViewState.set(
    page: DocumentPage,
    file: FileSelected?,
): AttachDocumentFragmentViewState {
    val paths = this.paths.toMutableList().also { it[page.num] = file }
    return copy(paths = paths)
}
