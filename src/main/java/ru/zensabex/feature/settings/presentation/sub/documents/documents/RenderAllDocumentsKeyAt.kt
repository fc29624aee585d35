/*
 * Maps an index to the key of the item at that position in items, throwing if the index is out of
 * range.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

internal class RenderAllDocumentsKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int) = key(items[p1])
}
