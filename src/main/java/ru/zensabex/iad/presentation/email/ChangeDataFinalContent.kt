/*
 * Shows a full-screen success screen after personal data has been changed: a nav bar, a success
 * image, a title, a fixed paragraph, an optional label-and-value cell and a bottom button. The
 * back arrow and the button both call onBack, so the caller alone decides what leaving the screen
 * does.
 */
package ru.zensabex.iad.presentation.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.zensabex.iad.R
import ru.zensabex.lk.LL
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.string
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage

@Composable
fun ChangeDataFinalContent(
    onBack: () -> Unit,
    label: Text? = null,
    text: Text? = null,
) {
    // Fills the whole screen, paints the primary background and pads for the system bars so that
    // nothing sits under the status or navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar(
                showDivider = false,
                onBackClick = onBack,
            )
            FinalBigImage(
                isSuccess = true
            )

            ScreenTitle(title = stringResource(R.string.iad_success_title), textAlign = TextAlign.Start)

            Paragraph(text = LL.personal_change_data_text, style = Styles.bodyPrimary)

            // The cell appears only when both label and text are given; if either is null, no cell
            // is drawn and the paragraph is followed directly by the spacer.
            if (label != null && text != null) {
                Cell(middle = Middle.MultilineTitleInverse(
                    title = label.string,
                    text = text.string
                ))
            }
            // The weighted spacer takes whatever height is left over, which pushes the button
            // block to the bottom of the screen.
            Spacer(
                Modifier.weight(1f)
            )

            // This uses the same onBack callback as the nav bar, so the button and the back arrow
            // behave the same.
            VerticalButtonBlock(
                button = ButtonParams(type = ButtonType.RED_WHITE, text = stringResource(R.string.iad_success_action_text)),
                onButtonClick = onBack
            )
        }
    }
}
