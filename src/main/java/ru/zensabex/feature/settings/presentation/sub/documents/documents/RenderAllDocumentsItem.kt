/*
 * Draws one signed-document card for a lazy list index, forwarding card clicks to onBundleClicked.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

internal class RenderAllDocumentsItem(
    private val items: List<Any?>,
    private val onBundleClicked: (DocumentBundle) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The cast throws ClassCastException if the item at index is not a DocumentBundle.
        DocumentSignedCard(
            bundle = items[index] as DocumentBundle,
            onBundleClicked = onBundleClicked
        )
    }
}
