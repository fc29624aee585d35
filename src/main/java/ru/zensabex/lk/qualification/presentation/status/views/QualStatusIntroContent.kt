/*
 * Shows the intro state of a qualification request: a header with close, a description built from
 * LL components, and a button that starts the application with a disclaimer line under it.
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
import ru.zensabex.ui.kval_receiving_desc_components
import ru.zensabex.ui.renderComponents

/**
 * Shown to an investor who has not applied yet: what the status needs, the way to apply and the
 * conditions document under the button.
 */
@Composable
internal fun ColumnScope.QualStatusIntroContent(
    onToQualClicked: () -> Unit,
    onDisclaimerClick: () -> Unit,
    close: () -> Unit,
) {
    HeaderPrimary(
        title = LL.kval_receiving_title,
        onCloseClick = close
    )
    LL.kval_receiving_desc_components.renderComponents()

    // Tapping the button calls onToQualClicked and tapping the disclaimer text calls
    // onDisclaimerClick, so the caller opens the conditions document, not this view.
    VerticalButtonBlock(
        button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.qual_status_intro_btn)),
        onButtonClick = onToQualClicked,
        disclaimerText = stringResource(R.string.qual_status_intro_disclaimer),
        onDisclaimerClick = { onDisclaimerClick() },
    )
}
