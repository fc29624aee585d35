/*
 * Renders the last screen of the recovery flow: a scrollable block with an illustration, a title,
 * two paragraphs and two list items, then a footer fixed at the bottom with a disclaimer and two
 * buttons, with a navigation bar on top of everything. Every user action goes straight up through
 * the four callbacks. The only state held here is the scroll position, and the phone string is
 * shown unchanged as the secondary button's label.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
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

/**
 * Holds no state and does no checks, so the caller decides what each callback does, and any change
 * to phone shows up the next time the screen is drawn.
 */
@Composable
fun RecoveryFinalForget(
    phone: String,
    onBackClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
    onChatClicked: () -> Unit,
    onPhoneClicked: () -> Unit,
) {
    // The outer Box stacks its children in order, so the NavBar, drawn after the Column, lies over
    // the screen content.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height the footer leaves unused, which bounds
            // the scroll area. Long text then scrolls here and does not push the disclaimer and
            // buttons off the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image is fixed at 200dp and centred, though the column's default alignment
                // is Start.
                Image(
                    painter = painterResource(R.drawable.ic_recovery_forget),
                    contentDescription = "ic_recovery_forget",
                    modifier = Modifier
                        .size(200.dp)
                        .align(Alignment.CenterHorizontally)
                )

                // The title is aligned left, in line with the paragraphs below.
                ScreenTitle(
                    title = stringResource(R.string.recover_final_forget_phone),
                    textAlign = TextAlign.Left
                )

                Paragraph(
                    text = stringResource(R.string.recover_final_forget_content),
                    style = Styles.bodyPrimary,
                    color = CC.text.primary
                )

                Paragraph(
                    text = stringResource(R.string.recover_final_forget_content_2),
                    style = Styles.bodyPrimary,
                    color = CC.text.primary
                )

                ListItemPrimary(
                    text = TextContent.Plain(stringResource(R.string.recover_final_forget_item_1))
                )

                ListItemPrimary(
                    text = TextContent.Plain(stringResource(R.string.recover_final_forget_item_2))
                )
            }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The lambda only forwards the click to onDisclaimerClicked.
                Disclaimer(
                    text = stringResource(R.string.recover_final_forget_disclaimer),
                    textAlign = TextAlign.Center,
                    onClick = { onDisclaimerClicked() }
                )
            }

            // This gap of 16dp separates the centred disclaimer from the button block.
            Spacer(modifier = Modifier.height(16.dp))

            // The primary button calls onChatClicked, and the secondary button, labelled with
            // phone, calls onPhoneClicked.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.recover_final_forget_support)
                ),
                onButtonClick = onChatClicked,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = phone
                ),
                onSecondaryButtonClick = onPhoneClicked,
            )
        }

        // It is drawn last, so it appears above the scrolling content, and back presses go to
        // onBackClicked.
        NavBar(
            iconLeftBack = false,
            onBackClick = onBackClicked
        )
    }
}
