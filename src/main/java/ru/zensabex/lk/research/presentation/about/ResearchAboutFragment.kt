/*
 * Shows an informational Compose screen about the research, with a back button and a pick-date
 * action. Navigation arguments decide whether that action is offered. Analytics events are logged
 * when the view is created and when the action is clicked. Each start also sets a light status bar
 * and a light navigation bar.
 */
package ru.zensabex.lk.research.presentation.about

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.di.getDiModule
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class ResearchAboutFragment : BaseComposeFragment() {

    /**
     * Lazy, so the DI lookup runs on first use rather than at construction. The first use is the
     * analytics read in onViewCreated.
     */
    private val module: ResearchDiModule by lazy { getDiModule() }

    /**
     * Also lazy; reading it forces the module above to resolve.
     */
    private val analytics: ResearchAnalytics by lazy { module.analytics }

    /** Аргументы. */
    private val args: ResearchAboutFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires each time the view is created, not once per fragment instance.
        analytics.afInterviewInfoShow()
    }

    override fun onStart() {
        super.onStart()
        // The let blocks skip the calls while the fragment has no activity. Running them on every
        // start restores the light bars after returning from another screen.
        activity?.let { it.setLightStatusBar() }
        activity?.let { it.setLightNavigationBar() }
    }

    @Composable
    override fun FragmentContent() {
        // The bar starts transparent and switches to its scrolled style on scroll. The same title
        // feeds both the bar and the large header.
        val bar = InitialStateNavBar.INITIAL_TRANSPARENT
        val scrollBar = ScrollStateNavBar.SCROLLED
        val title = stringResource(R.string.research_about_title)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the nav container all remaining height, so the booking block below
            // it stays at the bottom of the screen.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = bar,
                title = title,
                scrollStateNavBar = scrollBar,
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = this@ResearchAboutFragment::onBack,
                specialHeader = { ScreenTitle(title = title) },
            ) {
                ResearchAboutView()
            }
            // With hasBooking true, no subtitle or button is drawn and the screen only shows the
            // about content.
            if (!args.hasBooking) {
                Column {
                    BodyTitle(
                        text = stringResource(R.string.research_about_subtitle4),
                        textAlign = TextAlign.Center,
                    )
                    VerticalButtonBlock(
                        button = ButtonParams(
                            type = ButtonType.RED_WHITE,
                            text = stringResource(R.string.research_pick_date),
                        ),
                        onButtonClick = { navigatePickDate() },
                    )
                }
            }
        }
    }

    private fun navigatePickDate() {
        // The click event is logged before navigation starts.
        analytics.afInterviewInfoDatetimeClick()
        nav(ResearchAboutFragmentDirections.toPickDate())
    }
}
