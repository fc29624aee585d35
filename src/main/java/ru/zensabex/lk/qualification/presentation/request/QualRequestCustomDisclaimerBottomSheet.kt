/*
 * Bottom sheet for the qualification request disclaimer: a header with a title from string
 * resources and a close action, above a scrollable paragraph of text from LL.
 */
package ru.zensabex.lk.qualification.presentation.request

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.LL
import ru.zensabex.lk.qualification.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

class QualRequestCustomDisclaimerBottomSheet : BaseBottomSheet() {

    @Composable
    override fun Content() {
        Column {
            // The close action is a reference to the sheet's own dismiss, so tapping it closes the
            // sheet.
            HeaderPrimary(
                title = stringResource(R.string.qual_request_disclaimer_title),
                onCloseClick = ::dismiss
            )

            // Only this inner column scrolls, so a long text moves under a header that stays in
            // place.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Paragraph(
                    text = LL.kval_filling_discl_all,
                    style = Styles.bodyPrimary,
                    color = cc.text.primary
                )
            }
        }
    }
}
