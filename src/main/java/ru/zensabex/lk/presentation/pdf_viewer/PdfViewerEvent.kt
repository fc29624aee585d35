/*
 * Events from the view model to the fragment; Share carries the PDF URI.
 */
package ru.zensabex.lk.presentation.pdf_viewer

import android.net.Uri

sealed class PdfViewerEvent {

  class Share(val uri: Uri) : PdfViewerEvent()
}
