/*
 * Shows the rejected-documents state of a qualification request: a header with a close action, a
 * fixed explanation, a line with the amount the documents showed, and a button to upload them
 * again.
 */
package ru.zensabex.lk.qualification.presentation.status.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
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
 * The attached documents did not prove enough assets: the amount they showed against the
 * threshold, and the way to upload them again.
 */
@Composable
internal fun ColumnScope.QualStatusErrorContent(
    fromMoney: Money,
    onRetryDocsClicked: () -> Unit,
    close: () -> Unit,
) {
    HeaderPrimary(
        title = LL.kval_receiving_doc_title,
        onCloseClick = close
    )
    Paragraph(LL.kval_receiving_doc_desc, style = Styles.bodyPrimary, color = cc.text.primary)
    // The format resource receives two arguments in this order: fromMoney formatted by
    // AlfaFormatter.money, then the threshold text LL.kval_sum. Swapping them would swap the two
    // figures in the sentence.
    Paragraph(
        stringResource(R.string.qual_docs_error_from_to, AlfaFormatter.money(fromMoney), LL.kval_sum),
        style = Styles.bodySecondary,
        color = cc.text.secondary
    )

    // The retry callback is passed straight through, and this view keeps no state of its own.
    VerticalButtonBlock(
        ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.qual_request_download)),
        onRetryDocsClicked
    )
}
