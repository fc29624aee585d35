/*
 * Shows the confirmation screen after a consultation request: a nav bar, a success icon matched to
 * the theme, a title, a description and a single button. The fragment hosts the view and passes
 * its inherited onBack as the one action. Both the nav bar's back click and the bottom button call
 * it, so either one closes the screen. The preview renders the same view with a no-op action.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Only supplies the Compose content; exiting is delegated to the base fragment's onBack.
 */
class SellWarningRequestConsultationSuccessFragment : BaseComposeFragment() {

    @Composable
    override fun FragmentContent() {
        SellWarningRequestConsultationSuccessView(
            action = ::onBack,
        )
    }
}

/**
 * Takes a single callback that serves as both exit paths, which lets the preview pass an empty
 * lambda.
 */
@Composable
internal fun SellWarningRequestConsultationSuccessView(
    action: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        NavBar(
            iconLeftBack = false,
            onBackClick = action
        )

        // Uses the light-theme icon when CC.isLight is true and the dark-theme icon otherwise.
        @DrawableRes val iconRes = if (CC.isLight) {
            R.drawable.ic_light_status_success
        } else {
            R.drawable.ic_dark_status_success
        }

        // Centred horizontally, with 32dp padding on every side around the icon.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(32.dp)
        )

        ScreenTitle(
            title = LL.product_sell_warning_success_title
        )

        Paragraph(
            text = LL.product_sell_warning_success_description,
            style = Styles.bodyPrimary
        )

        // The column fills the screen and does not scroll, so this weight pushes the button block
        // to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))

        // The one button reuses action, the same callback wired to the nav bar.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = LL.product_sell_warning_success_button
            ),
            onButtonClick = action
        )

    }
}

/**
 * Preview of the view with a no-op action, so taps do nothing there.
 */
@Preview
@Composable
private fun SellWarningRequestConsultationSuccessPreview() {
    SellWarningRequestConsultationSuccessView(
        action = {}
    )
}
