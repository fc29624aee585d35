/*
 * Maps an index to the key computed for the entry of items at that index.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

internal class ItemKeyLambda(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
