/*
 * Shows a full-screen success page for the idu flow: nav bar, image, centred title and
 * description, and a Done button. The back arrow and the Done button both call backToShowcase,
 * which returns through the join navigator. An analytics screen-show event is sent from onStart
 * rather than from composition, so recompositions do not repeat it.
 */
package ru.zensabex.lk.presentation.idu

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.android.ext.android.inject
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.IduAnalyticsFlow
import ru.zensabex.lk.navigation.backToShowcase
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

class IduDetailFinalFragment : BaseComposeFragment() {

    /**
     * Resolved lazily through Koin on first use in onStart.
     */
    private val analytics by inject<IduAnalyticsFlow>()

    @Composable
    override fun FragmentContent() {
        // The white background fills the whole screen, while the system-bar padding keeps the
        // content clear of the status and navigation bars.
        Column(
            modifier = Modifier
                .background(CC.static.white)
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar(
                onBackClick = { backToShowcase() },
            )

            // The empty description gives screen readers nothing to announce. The test tag lets UI
            // tests find the image.
            Image(
                painter = painterResource(id = R.drawable.ic_light_status_success),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
                    .testTag("Final_Image_IDU")
            )

            ScreenTitle(
                title = LL.showcase_idu_final_title,
                textAlign = TextAlign.Center,
            )

            Paragraph(
                text = LL.showcase_idu_final_description,
                style = Styles.bodyPrimary,
                textAlign = TextAlign.Center,
            )

            // The weight claims all leftover column height, which pins the Done button to the
            // bottom whatever the text length.
            Spacer(modifier = Modifier.weight(1f))

            BaseButton(
                type = ButtonType.RED_WHITE,
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.done),
                onClick = { backToShowcase() }
            )
        }
    }

    /**
     * onStart runs each time the fragment becomes visible, so returning from the background sends
     * the event again.
     */
    override fun onStart() {
        super.onStart()

        analytics.iduManagerCallScreenShow()
    }

    /**
     * The nav bar back action and the Done button share this method so that both exit the same
     * way.
     */
    private fun backToShowcase() {
        getJoinNavigator().backToShowcase()
    }
}
