/*
 * Shows the final screen of a successful recovery as a full-size, top-aligned, centred column: a
 * nav bar, a phone icon, text that includes the masked phone and the login, and a button pinned to
 * the bottom. The composable keeps no state of its own and only reads the given
 * RecoveryInfoResult. The back arrow and the bottom button both call the same onBackClicked
 * callback.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.recovery.R
import ru.zensabex.lk.recovery.domain.RecoveryInfoResult
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun RecoveryFinalSuccess(info: RecoveryInfoResult, onBackClicked: () -> Unit) = Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    NavBar(onBackClick = onBackClicked)

    // The padding comes after size, so it shrinks the 100dp box. That leaves the icon a 60dp area
    // (100 - 2 × 20).
    Image(
        modifier = Modifier
            .size(100.dp)
            .padding(20.dp),
        painter = painterResource(id = ru.zensabex.lk.recovery.R.drawable.ic_phone_40),
        contentDescription = "phone icon",
    )

    // info.maskedPhone is the format argument here and again in the content paragraph below.
    Paragraph(
        text = stringResource(R.string.recover_final_success_title, info.maskedPhone),
        style = Styles.bodyPrimary,
        color = CC.text.primary,
        textAlign = TextAlign.Center,
    )

    // The login is shown as the large title, with a fixed subtitle string above or below it as
    // ScreenTitle lays out.
    ScreenTitle(
        title = info.login,
        subtitle = stringResource(R.string.recover_final_success_your_login),
        textAlign = TextAlign.Center,
    )

    Paragraph(
        text = stringResource(R.string.recover_final_success_content, info.maskedPhone),
        style = Styles.bodyPrimary,
        color = CC.text.primary,
        textAlign = TextAlign.Center,
    )

    // weight(1f) takes all the height left in the Column, which pushes the button block to the
    // bottom edge.
    Spacer(modifier = Modifier.weight(1f))

    // Pressing "enter" calls onBackClicked, so it leaves the screen the same way the nav bar back
    // button does.
    VerticalButtonBlock(
        button = ButtonParams(
            type = ButtonType.RED_WHITE,
            text = stringResource(R.string.enter),
        ),
        onButtonClick = onBackClicked,
    )
}
