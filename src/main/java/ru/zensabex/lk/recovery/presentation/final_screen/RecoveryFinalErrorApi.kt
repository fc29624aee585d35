/*
 * Renders a full-screen Compose error screen for the recovery flow. A scrollable block with an
 * image, a title, two paragraphs and two list items sits above a fixed disclaimer and a two-button
 * block, and a back navigation bar is layered over everything. The screen holds no state: each
 * user action goes straight to one of the caller's four callbacks.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.recovery.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage

/**
 * The caller owns all navigation, and phone is shown exactly as passed as a button label, so any
 * formatting must happen before the call.
 */
@Composable
fun RecoveryFinalErrorApi(
    phone: String,
    onBackClicked: () -> Unit,
    onChatClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
    onPhoneClicked: () -> Unit,
) {
    // Box stacks its children, so the NavBar declared after the Column is drawn over the column's
    // upper area instead of pushing the content down.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this column only the height left after the disclaimer, spacer and
            // buttons are measured, so those stay at the bottom and only this upper part scrolls
            // when its content is taller.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(
                        state = rememberScrollState()
                    ),
            ) {
                FinalBigImage(false)

                ScreenTitle(
                    stringResource(R.string.recover_final_error_api_title),
                    textAlign = TextAlign.Left,
                )

                Paragraph(
                    stringResource(R.string.recover_final_error_api_content_1),
                    Styles.bodyPrimary,
                    CC.text.primary,
                )

                Paragraph(
                    stringResource(R.string.recover_final_error_api_content_2),
                    Styles.bodyPrimary,
                    CC.text.primary,
                )

                // ListItemPrimary takes TextContent, so each localized string is wrapped in
                // TextContent.Plain.
                ListItemPrimary(text = TextContent.Plain(stringResource(R.string.recover_final_error_api_item_1)))
                ListItemPrimary(text = TextContent.Plain(stringResource(R.string.recover_final_error_api_item_2)))
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The full-width Box around it keeps the disclaimer centred horizontally.
                Disclaimer(
                    text = stringResource(R.string.recover_final_error_api_disclaimer),
                    textAlign = TextAlign.Center,
                    onClick = { onDisclaimerClicked() },
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The primary button routes to onChatClicked, and the secondary button shows phone as
            // its text and routes to onPhoneClicked.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.recover_final_forget_support),
                ),
                onButtonClick = onChatClicked,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = phone,
                ),
                onSecondaryButtonClick = onPhoneClicked,
            )
        }

        // Back presses go straight to onBackClicked, with no confirmation or state change here.
        NavBar(
            onBackClick = onBackClicked,
        )
    }
}
