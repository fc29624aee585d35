/*
 * Maps an index to the content type of the item at that position in items, throwing if the index
 * is out of range.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

internal class RenderUnsignedDocumentsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int) = contentType(items[p1])
}
