/*
 * Shows a final success screen with a nav bar, a scrolling body of image, titles and rendered
 * description components, and a bottom continue button with a disclaimer link. The shown, continue
 * and disclaimer actions each report a matching event to the analytics flow. Back in the nav bar
 * and the continue button both go through back(), which returns to the settings profile
 * destination, but only continue logs an event first.
 */
package ru.zensabex.lk.qualification.presentation.success

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.qualification.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.kval_filling_success_desc_component
import ru.zensabex.ui.renderComponents
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.views.FinalBigImage

class QualSuccessFragment : BaseComposeFragment() {

    /**
     * Koin's inject returns a Lazy, so the analytics flow is resolved on first access, here during
     * the first composition.
     */
    private val analytics: QualificationAnalyticsFlow by KoinJavaComponent.inject(QualificationAnalyticsFlow::class.java)

    @Composable
    override fun FragmentContent() {
        // Called straight from the composable body, so it runs on every composition of this
        // content, including recompositions, not once per display.
        analytics.onOperationSuccessShowed()
        ChangeDataSuccessView(::back)
    }

    @Composable
    private fun ChangeDataSuccessView(onBack: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar(
                onBackClick = onBack
            )
            // The weight gives this scrolling column whatever height the nav bar and button block
            // leave, keeping the buttons fixed at the bottom while the body scrolls between them.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FinalBigImage(
                    source = ImageSource.Res(R.drawable.ic_200_rocket)
                )
                ScreenTitle(
                    title = LL.kval_filling_succes_title,
                    textAlign = TextAlign.Start
                )
                SegmentTitle(stringResource(R.string.qual_success_segment_title))
                Space(8.dp)
                LL.kval_filling_success_desc_component.renderComponents()
                Spacer(modifier = Modifier.weight(1f))
            }

            // The continue button logs the done event before navigating, so the event is sent even
            // though this screen leaves right after.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.general_continue)
                ),
                onButtonClick = {
                    analytics.onOperationSuccessDone()
                    back()
                },
                disclaimerText = stringResource(R.string.qual_success_disclaimer),
                onDisclaimerClick = {
                    analytics.onOperationSuccessDisclaimerClicked()
                    (activity as DisclaimerView).showDisclaimer(DisclaimerId.QualificationSuccess)
                }
            )
        }
    }

    /**
     * Uses the join navigator to go back to the SettingsProfileFragment destination, skipping any
     * screens in between, instead of only popping this fragment.
     */
    private fun back() {
        getJoinNavigator().backTo(R.id.SettingsProfileFragment)
    }
}
