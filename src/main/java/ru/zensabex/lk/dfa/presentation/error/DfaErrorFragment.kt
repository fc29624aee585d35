/*
 * Renders a full-screen error page in Compose: a nav bar, a centered 200 dp illustration, a title,
 * body text and one button at the bottom. Both the back arrow and the button call close, so the
 * screen has a single exit path that goes through joinNavigator to the main screen.
 */
package ru.zensabex.lk.dfa.presentation.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

class DfaErrorFragment : BaseComposeFragment() {

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The divider is hidden, and back goes through the same close path as the button.
            NavBar(
                showDivider = false,
                onBackClick = ::close
            )
            Image(
                painter = painterResource(R.drawable.ic_final_screen_error),
                contentDescription = null,
                modifier = Modifier
                    .testTag("Image_Final")
                    .align(Alignment.CenterHorizontally)
                    .size(200.dp)
            )
            ScreenTitle(LL.dfa_no_webview_title)
            Paragraph(LL.dfa_no_webview_text, Styles.bodyPrimary)
            // The weighted spacer takes all leftover height in the Column, which pushes the button
            // block to the bottom edge. Without it, the button would sit directly under the
            // paragraph.
            Spacer(Modifier.weight(1f))

            HorizontalButtonBlock(
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.done),
                ),
                onButtonClick = ::close
            )
        }
    }

    /**
     * Shared by the nav bar back action and the done button, so both leave the screen the same
     * way.
     */
    private fun close() {
        joinNavigator.backToMain()
    }
}
