/*
 * Shows a recovery-flow error screen and passes every user action out through callbacks, keeping
 * no state except the scroll position. Inside a Box, a full-size column holds two parts. The first
 * is a scrollable body with an image, a title, a paragraph, two list items and a second paragraph;
 * it takes weight 1f, so it fills whatever height the footer leaves. The second is a footer with
 * two buttons and a disclaimer, which stays pinned below the body. The primary button calls
 * onShowOnboardingClicked, the secondary one onLoginClicked, and tapping the disclaimer calls
 * onChatClicked.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

/**
 * Each of the four callbacks is wired to exactly one element, so callers decide all navigation;
 * the function only lays out resources.
 */
@Composable
fun RecoveryFinalErrorOne(
    onBackClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onChatClicked: () -> Unit,
    onShowOnboardingClicked: () -> Unit,
) {
    // Box stacks its children in declaration order, so the NavBar declared after the column is
    // drawn on top of the full-size content rather than taking space beside it.
    Box(
        modifier = Modifier.fillMaxSize()
    )
    {
        // Контент
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Основной ScrollView с контентом
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Fixed at 200dp square and centred by its own align, which overrides the column's
                // Alignment.Start for this element only.
                Image(
                    painter = painterResource(id = R.drawable.ic_recovery_error_one),
                    contentDescription = "ic_recovery_forget",
                    modifier = Modifier
                        .size(200.dp)
                        .align(Alignment.CenterHorizontally)
                )

                // Заголовок
                ScreenTitle(
                    title = stringResource(R.string.recover_final_error_one_title),
                    textAlign = TextAlign.Left,
                )

                // Основной текст
                Paragraph(
                    text = stringResource(R.string.recover_final_error_one_content_1),
                    style = Styles.bodyPrimary,
                    color = cc.text.primary,
                )

                // Пункты списка
                ListItemPrimary(
                    text = TextContent.Plain(stringResource(R.string.recover_final_error_one_item_1)),
                )

                // Both list items wrap their resource strings in TextContent.Plain, the text type
                // ListItemPrimary takes here.
                ListItemPrimary(
                    text = TextContent.Plain(stringResource(R.string.recover_final_error_one_item_2)),
                )

                // Дополнительный текст
                Paragraph(
                    text = stringResource(R.string.recover_final_error_one_content_2),
                    style = Styles.bodyPrimary,
                    color = cc.text.primary,
                )
            }

            // Footer
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.recover_final_error_one_become_client),
                ),
                onButtonClick = onShowOnboardingClicked,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.enter),
                ),
                onSecondaryButtonClick = onLoginClicked,
                disclaimerText = stringResource(R.string.recover_final_error_one_disclaimer),
                onDisclaimerClick = {
                    onChatClicked()
                },
            )
        }
        // Only the back action is wired, and NavBar is declared last so it stays above the
        // scrolling body.
        NavBar(
            onBackClick = onBackClicked,
        )
    }
}
