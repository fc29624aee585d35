/*
 * Draws one unsigned-document card for a lazy list index, passing both the click and select
 * handlers through. The card is shown checked only when pickedDocuments holds an equal bundle.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

internal class RenderUnsignedDocumentsItem(
    private val items: List<Any?>,
    private val pickedDocuments: List<Any?>,
    private val onBundleClicked: (DocumentBundle) -> Unit,
    private val onBundleSelected: (DocumentBundle) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The cast throws ClassCastException if the item at index is not a DocumentBundle.
        val bundle = items[index] as DocumentBundle

        // The checked state comes from a linear equals scan of pickedDocuments on each call.
        DocumentUnsignedCard(
            bundle = bundle,
            checked = pickedDocuments.contains(bundle),
            onBundleClicked = onBundleClicked,
            onBundleSelected = onBundleSelected
        )
    }
}
