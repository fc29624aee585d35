/*
 * Shows an IPO information screen as a Compose fragment. The view model is scoped to this
 * fragment. onViewCreated hooks up base observation and a stream of one-off view events, while
 * FragmentContent redraws from the view state and hands each part of its info to a render
 * function. Click callbacks go to view model methods, and process turns incoming events into a
 * disclaimer dialog or a navigation step. Bar colours are set in onStart and switched while the
 * collapsing header expands or collapses.
 */
package ru.zensabex.ipo.presentation.about

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutButton
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutCommission
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutCompanies
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutDisclaimer
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutHeader
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutHelp
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutInfo
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutOldCompanies
import ru.zensabex.ipo.presentation.about.views.RenderIpoAboutRequest
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.toggleStatusBar

class IpoAboutFragment : BaseComposeFragment() {

    /**
     * ViewModelProvider keyed on this fragment returns the stored instance if one exists, so the
     * factory lambda runs only when none is held and state survives configuration changes.
     */
    private val viewModel: IpoAboutViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { IpoAboutViewModel() }
        )[IpoAboutViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // The view lifecycle owner drops this observer when the view is destroyed, so a view
        // recreated from the back stack does not end up with a second observer.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    /**
     * onStart runs each time the screen becomes visible again, so bar styles changed by another
     * screen are reapplied; with no attached activity the calls are skipped.
     */
    override fun onStart() {
        super.onStart()
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
    }

    // UI

    @Composable
    override fun FragmentContent() {
        // observeAsState without an initial value yields null until the first emission, which is
        // why every read below goes through ?. and each section may receive null.
        val viewState = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scrolling container all height left over, keeping the action
            // button below it fixed at the bottom; the expansion callback switches the status bar
            // style to suit the header behind it.
            NavBarContainerV2(
                modifier = Modifier.weight(1f),
                initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrolledState = ScrollStateNavBar.SCROLLED,
                title = viewState?.info?.previewTitle.orEmpty(),
                onLeftIconClicked = { onBack() },
                specialHeader = { RenderIpoAboutHeader(viewState?.info?.previewImage) },
                isExpandedListener = { needsLightStatusBar ->
                    activity?.toggleStatusBar(needsLightStatusBar)
                }
            ) {
                // Shifting up by 24dp makes the content overlap the header, and clipping the top
                // corners with the same 24dp radius before painting the background gives it a
                // rounded card edge.
                Column(
                    modifier = Modifier
                        .offset(y = (-24).dp)
                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                        .background(CC.background.primary),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RenderIpoAboutInfo(viewState?.info?.ipo)
                    RenderIpoAboutCommission(viewState?.info?.commission)
                    RenderIpoAboutCompanies(viewState?.info?.mostWanted)
                    Space(16.dp)
                    RenderIpoAboutRequest(
                        request = viewState?.info?.request,
                        onButtonClick = viewModel::onRequestClicked
                    )
                    RenderIpoAboutOldCompanies(viewState?.info?.oldIpo)
                    Space(24.dp)
                    RenderIpoAboutHelp(
                        help = viewState?.info?.help,
                        onHelpClicked = viewModel::onHelpClicked
                    )
                    Space(16.dp)
                    // The disclaimer and the bottom action button read the same button data but
                    // report to different view model callbacks.
                    RenderIpoAboutDisclaimer(
                        button = viewState?.info?.button,
                        onButtonClick = viewModel::onDisclaimerClicked
                    )
                }
            }

            RenderIpoAboutButton(
                button = viewState?.info?.button,
                onButtonClick = viewModel::onActionClick
            )
        }
    }

    // Actions

    private fun process(event: IpoAboutViewEvent) {
        // ShowDisclaimer requires the host activity to implement DisclaimerView, since the cast
        // throws otherwise; FAQ goes through the shared NavigationScreen route, while the final
        // step uses this fragment's generated directions.
        when (event) {
            is IpoAboutViewEvent.ShowDisclaimer -> {
                (activity as DisclaimerView).showDisclaimer(event.disc)
            }
            is IpoAboutViewEvent.ShowFaq -> {
                jNav(NavigationScreen.Faq(event.args))
            }
            is IpoAboutViewEvent.ShowFinal -> {
                nav(IpoAboutFragmentDirections.toIpoFinal())
            }
        }
    }
}
