/*
 * Holds up to three selected page files and derives from them whether done is enabled and the
 * resulting PassportFiles.
 */
package ru.zensabex.attach_documents.presentation

import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles

data class AttachDocumentFragmentViewState(
    private val arraySize: Int,
    val paths: List<FileSelected?> = listOf(null, null, null)
) {

    val hasExtraPhoto: Boolean = arraySize > 2

    /**
     * Only the first arraySize slots must be filled; with arraySize 2, a null third slot still
     * enables done.
     */
    val doneBtnEnabled: Boolean get() = paths.take(arraySize).none { it == null }

    /**
     * Returns null if either of the first two slots is empty; the third slot may be null.
     */
    val passportFiles: PassportFiles? get() {
        return PassportFiles(
            paths.getOrNull(0) ?: return null,
            paths.getOrNull(1) ?: return null,
            paths.getOrNull(2),
        )
    }
}
