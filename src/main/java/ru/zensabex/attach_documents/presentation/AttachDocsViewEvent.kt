/*
 * One-shot events the attach-documents screen sends to its view: a photo dialog or permission
 * request for a page, a file preview, the scanner, or the final result.
 */
package ru.zensabex.attach_documents.presentation

import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.passport_scanner.camera.ScanResult

sealed class AttachDocsViewEvent {

    class ShowPhotoDialog(val page: DocumentPage) : AttachDocsViewEvent()

    class AksPermissions(val number: DocumentPage) : AttachDocsViewEvent()

    class ViewImage(val fileSelected: FileSelected) : AttachDocsViewEvent()

    /**
     * scanResult is nullable, so files can be returned without any scan result.
     */
    class SetResult(val files: PassportFiles, val scanResult: ScanResult?) : AttachDocsViewEvent()

    object ShowScanner : AttachDocsViewEvent()
}
