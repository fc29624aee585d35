/*
 * Adapts a per-item content-type function into an index-based one by looking up items.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

internal class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
