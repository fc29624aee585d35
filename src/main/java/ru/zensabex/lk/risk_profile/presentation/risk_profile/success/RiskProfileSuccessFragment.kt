/*
 * Shows the risk-profile success screen as a Compose column with an image, a title, a text and a
 * Done button. It reports analytics through the injected RiskProfileFlow. Showing is logged once
 * the view exists. Both the nav-bar back arrow and Done run back(), which logs the dismissal and
 * then navigates back to the risk profile graph.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.success

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class RiskProfileSuccessFragment : BaseComposeFragment() {

    /**
     * The Koin property delegate resolves this lazily, on first access rather than when the
     * fragment is constructed.
     */
    private val riskProfileFlow: RiskProfileFlow by KoinJavaComponent.inject(RiskProfileFlow::class.java, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view reports the screen as shown again.
        riskProfileFlow.onRiskSuccessShowed()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on each start, so returning to the screen restores the themed bar colours; the
        // safe call skips it when no activity is attached.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // Passing a function reference lets the nav bar and the Done button share one exit path.
        AutopaySuccessView(onBack = ::back)
    }

    @Composable
    private fun AutopaySuccessView(onBack: () -> Unit) {
        // The background comes before systemBarsPadding, so it spans behind the system bars while
        // the content stays inset.
        Column(
            Modifier
                .fillMaxSize()
                .background(cc.background.primary)
                .systemBarsPadding()
        ) {
            NavBar(onBackClick = onBack)

            Image(
                painter = painterResource(id = R.drawable.ic_light_status_success),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp), contentDescription = ""
            )

            ScreenTitle(
                title = stringResource(R.string.risk_profile_success_title),
                textAlign = TextAlign.Center
            )

            Paragraph(
                text = stringResource(R.string.risk_profile_success_content),
                style = Styles.bodyPrimary,
                textAlign = TextAlign.Center,
            )

            // This weighted spacer takes the remaining height and pushes the button block to the
            // bottom of the column.
            Box(Modifier.weight(1f))

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.done)
                ),
                onButtonClick = onBack,
            )
        }
    }

    /**
     * Records the dismissal first, then returns through joinNavigator to the risk_profile_graph
     * destination.
     */
    private fun back() {
        riskProfileFlow.onRiskSuccessGoneClicked()
        joinNavigator.backTo(R.id.risk_profile_graph)
    }
}
