/*
 * Renders each lazy-list row as a NotifyDocumentCard, marked as picked when the view state's
 * pickedDocuments contains it.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.zensabex.data.settings.domain.model.NotifyDocument

internal fun ItemContentLambda(
    items: List<Any>,
    state: NotifyDocumentsViewState,
    onNotifyDocumentClicked: Function1<NotifyDocument, Unit>
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index] as NotifyDocument

    NotifyDocumentCard(
        item,
        state.pickedDocuments.contains(item),
        onNotifyDocumentClicked
    )
}
