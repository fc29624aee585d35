/*
 * Shows the declined state of a qualification request: a header whose close action calls close, a
 * fixed explanatory paragraph and one retry button. All texts come from LL except the button
 * label, which is a string resource.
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

/**
 * The last request was declined: the reason is sent by e-mail, and a new request can be made.
 */
@Composable
internal fun ColumnScope.QualStatusDeclinedContent(
    onRetryQualClicked: () -> Unit,
    close: () -> Unit,
) {
    HeaderPrimary(
        title = LL.kval_receiving_refuse_title,
        onCloseClick = close
    )
    Paragraph(LL.kval_receiving_refuse_desc, style = Styles.bodyPrimary, color = cc.text.primary)

    // In this positional form the block gets only the button parameters and its click callback, so
    // retry is the only action besides closing.
    VerticalButtonBlock(
        ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.qual_status_declined_retry_btn)),
        onRetryQualClicked
    )
}
