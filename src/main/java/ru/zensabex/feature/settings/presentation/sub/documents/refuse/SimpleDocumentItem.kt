/*
 * Row kinds for the flat document list: category headers and document names.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

sealed class SimpleDocumentItem {

    data class Header(val name: String): SimpleDocumentItem()
    data class Content(val name: String): SimpleDocumentItem()
}
