/*
 * Renders one tappable documents cell, but only when the caller reports that documents exist;
 * otherwise it draws nothing.
 */
package ru.zensabex.pro_notice.presentation.main.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
@Suppress("LongParameterList")
internal fun RenderProNoticeMainDocuments(
    hasDocuments: Boolean,
    onDocumentsClicked: () -> Unit,
) {
    // Returning early emits no UI, so when hasDocuments is false the cell takes no space in the
    // enclosing layout.
    if (!hasDocuments) {
        return
    }

    // Both the whole cell and its right chevron call onDocumentsClicked. The chevron lambda is
    // remembered with onDocumentsClicked as its key, so a new lambda is built only when that
    // callback changes.
    Cell(
        left = Left.Illustration(ImageSource.Res(R.drawable.ic_pdf_image)),
        middle = Middle.LabeledValueInverse(
            label = LL.pro_notification_notification_manage_conditions_button_text,
            value = LL.pro_notification_notification_manage_conditions_button_text_description
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = onDocumentsClicked,
        onRightIconClick = remember(onDocumentsClicked) { { onDocumentsClicked() } }
    )
}
