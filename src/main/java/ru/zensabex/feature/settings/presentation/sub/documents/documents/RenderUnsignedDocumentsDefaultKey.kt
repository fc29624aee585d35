/*
 * Supplies a key function that ignores its argument and always returns null.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

internal object RenderUnsignedDocumentsDefaultKey : (Any?) -> Nothing? {

    override fun invoke(p1: Any?) = null
}
