/*
 * Draws the confirmation screen shown once an email change is submitted, as a single stateless
 * column: a nav bar, a large image, the caller's title, a paragraph that embeds the new email, two
 * list items, and a close button at the bottom. Both the nav bar's back action and the close
 * button call the same onBackClicked, so the caller decides what closing means. Only the title and
 * email vary; all other text comes from string resources.
 */
package ru.zensabex.iad.presentation.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.iad.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage

@Composable
internal fun ChangeEmailFinalContent(
    title: String,
    email: String,
    onBackClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = CC.background.primary)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(onBackClick = onBackClicked)

        FinalBigImage(source = ImageSource.Res(R.drawable.ic_200_email_send))

        ScreenTitle(title = title)

        Paragraph(
            style = Styles.bodyPrimary,
            text = stringResource(id = R.string.settings_email_finish_content_1, email)
        )
        ListItemPrimary(
            text = TextContent.Plain(content = stringResource(id = R.string.settings_email_finish_content_2))
        )
        ListItemPrimary(
            text = TextContent.Plain(content = stringResource(id = R.string.settings_email_finish_content_3))
        )

        // A weight of 1f takes all the leftover height in the column, which pushes the button
        // block to the bottom of the screen.
        Spacer(modifier = Modifier.weight(weight = 1f))

        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(id = R.string.close)
            ),
            onButtonClick = onBackClicked
        )
    }
}
