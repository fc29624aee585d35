/*
 * Shows a success screen after a presale request, built in Compose inside a fragment. The back
 * arrow, the bottom button and the system back action all call one private method, which returns
 * the navigation stack to the client details destination, so changing that target changes all
 * three. onStart switches the status and navigation bars to light styling each time the fragment
 * becomes visible.
 */
package ru.zensabex.lk.presale.presentation.final_request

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
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.presale.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class PresaleFinalRequestFragment : BaseComposeFragment() {
    /**
     * Runs on each start of the fragment, so the light bar styling is set again whenever it
     * becomes visible; when activity is null, nothing is set.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override val onBackPressed: () -> Unit = {
        backToDetails()
    }

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(showDivider = false, onBackClick = ::backToDetails)

            FinalBigImage(isSuccess = true)


            ScreenTitle(stringResource(R.string.presale_final_request_title), textAlign = TextAlign.Start)
            Paragraph(text = stringResource(R.string.presale_final_request_content), style = Styles.bodyPrimary, color = CC.text.primary)

            // Takes all leftover vertical space, pushing the button block to the bottom of the
            // column.
            Spacer(Modifier.weight(1f))

            // Uses the same back-to-details action as the nav bar, so this button is a labelled
            // way to leave the screen.
            VerticalButtonBlock(button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.presale_final_request_come_back)), onButtonClick = ::backToDetails)
        }
    }

    private fun backToDetails() {
        joinNavigator.backTo(R.id.clientDetailFragment)
    }

}
