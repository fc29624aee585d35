/*
 * Fills a caller's Column with a header, one paragraph and one button; header and body texts come
 * from LL properties, and only the button label comes from a string resource.
 */
package ru.zensabex.lk.qualification.presentation.status.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.LL
import ru.zensabex.lk.qualification.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
internal fun ColumnScope.QualStatusWaitingContent(
    close: () -> Unit
) {
    HeaderPrimary(
        title = LL.kval_receiving_pending_title,
        onCloseClick = close
    )
    Paragraph(LL.kval_receiving_pending_desc, style = Styles.bodyPrimary, color = cc.text.primary)

    // Both the header's close control and this button run close, so either path ends in the same
    // callback.
    VerticalButtonBlock(ButtonParams(ButtonType.RED_WHITE,  stringResource(R.string.qual_understandably_btn)), close)
}
