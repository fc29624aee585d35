/*
 * Shows a full-screen success screen: a success image, a title and text at the top, and a single
 * button pinned to the bottom. The layout comes from the FragmentContent override of
 * BaseComposeFragment. onStart recolours the system bars. The nav-bar back arrow and the bottom
 * button both leave through the same navigateBack method.
 */
package ru.zensabex.ipo.presentation.request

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

import ru.zensabex.ipo.R
import ru.zensabex.lk.LL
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
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class IpoFinalFragment : BaseComposeFragment() {
    /**
     * Runs on every start, including a return from the background, so the bar colours are
     * reapplied each time the screen becomes visible; when activity is null, nothing is
     * recoloured.
     */
    override fun onStart() {
        super.onStart()
        this.activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // systemBarsPadding keeps the content out from under the status and navigation bars that
        // onStart recolours.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(
                onBackClick = ::navigateBack,
            )
            FinalBigImage(
                isSuccess = true,
            )
            ScreenTitle(
                LL.ipo_success_title,
                textAlign = TextAlign.Start,
            )
            Paragraph(
                text = LL.ipo_success_text,
                style = Styles.bodyPrimary,
                color = CC.text.primary,
                textAlign = TextAlign.Start,
            )
            // The weighted spacer takes all leftover height in the Column and pushes the button
            // block to the bottom edge; when the content fills the screen it gets no height.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            VerticalButtonBlock(
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.understandably),
                ),
                onButtonClick = ::navigateBack
            )
        }
    }

    /**
     * The back arrow and the button share this single exit, so changing where the screen leads
     * touches only this method.
     */
    private fun navigateBack() {
        onBack()
    }
}
