/*
 * Shows a scrollable bottom sheet that lists the given documents, one cell each, and reports a
 * tapped document's id to a callback. A sheet is built through new, which sets args and the
 * callback on a fresh instance. Content then reads args.documents during composition, and each
 * cell forwards its document id to the stored callback.
 */
package ru.zensabex.pro_notice.presentation.documents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.settings.NotifyDocumentId
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class ProNoticeDocumentsBottomSheet : BaseBottomSheet() {

    /**
     * Reads and writes through FragmentArgumentsDelegate, so new must assign args before Content
     * reads args.documents.
     */
    private var args: DocumentsBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * The callback is kept only in this field, not in args. While it is null, cell taps do nothing
     * because of the safe call.
     */
    private var onDocumentClicked: ((NotifyDocumentId) -> Unit)? = null

    @Composable
    override fun Content() = Column(
        modifier = Modifier
            .background(CC.background.primary)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close button calls dismiss by reference.
        HeaderPrimary(
            title = LL.pro_notification_documents_title,
            onCloseClick = ::dismiss
        )
        // A missing name or description shows as empty text. An empty list leaves only the header
        // and the bottom spacing. A tap on the cell or on its chevron reports the same id.
        args.documents.forEach { document ->
            Cell(
                left = Left.Illustration(source = ImageSource.Res(R.drawable.ic_pdf_image)),
                middle = Middle.LabeledValueInverse(
                    label = document.name.orEmpty(),
                    value = document.description.orEmpty()
                ),
                right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
                onClick = { onDocumentClicked?.invoke(document.id) },
                onRightIconClick = { onDocumentClicked?.invoke(document.id) }
            )
        }
        // Leaves 16dp below the last cell inside the scrolling column.
        Space(size = 16.dp)
    }

    companion object {

        /**
         * Sets both args and the click callback on a new sheet. The no-argument constructor alone
         * leaves both unset.
         */
        fun new(
            args: DocumentsBottomSheetArgs,
            onDocumentClicked: (NotifyDocumentId) -> Unit
        ) = ProNoticeDocumentsBottomSheet().apply {
            this.args = args
            this.onDocumentClicked = onDocumentClicked
        }
    }
}
