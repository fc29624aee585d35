/*
 * Fills a caller's Column with a header, two body paragraphs and one button, all texts from string
 * resources; it holds no state, so the two callbacks are its only outputs.
 */
package ru.zensabex.lk.qualification.presentation.status.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.qualification.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
internal fun ColumnScope.QualStatusUnavailableContent(
    close: () -> Unit,
    onChatClicked: () -> Unit,
) {
    // The header's close control runs the caller's close callback unchanged.
    HeaderPrimary(
        title = stringResource(R.string.qual_really_sorry),
        onCloseClick = close
    )
    Paragraph(stringResource(R.string.qual_unavailable_conten_1), style = Styles.bodyPrimary, color = cc.text.primary)
    Paragraph(stringResource(R.string.qual_unavailable_conten_2), style = Styles.bodyPrimary, color = cc.text.primary)

    // The single button calls only onChatClicked; this composable does not call close after it.
    VerticalButtonBlock(ButtonParams(ButtonType.RED_WHITE,  stringResource(R.string.qual_unavailable_btn)), onChatClicked)
}
