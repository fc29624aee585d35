/*
 * Shows a DFA showcase screen in Compose and turns the view model's one-off events into opening a
 * browser or the FAQ screen. onViewCreated subscribes to the base state and to viewEvents, so
 * clicks forwarded to the view model come back as events handled in process. The composable reads
 * the viewState LiveData, and the item list is drawn only after a state has been emitted. Status
 * and navigation bar colours are set in onStart and switched again by the nav bar's expanded
 * listener.
 */
package ru.zensabex.lk.dfa.presentation.showcase

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.dfa.presentation.showcase.views.RenderDfaShowcaseBullets
import ru.zensabex.lk.dfa.presentation.showcase.views.RenderDfaShowcaseHelp
import ru.zensabex.lk.dfa.presentation.showcase.views.RenderDfaShowcaseItems
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.toggleStatusBar

/**
 * Экран-витрина DFA.
 */
class DfaShowcaseFragment : BaseComposeFragment() {

    /**
     * Obtained through Koin's viewModel delegate, created on first access, and used both by the
     * lifecycle callbacks and by the composable.
     */
    val viewModel: DfaShowcaseViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not end up with duplicate event handlers.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    /**
     * Runs each time the fragment becomes visible again, so the bar colours come back after
     * returning from the browser or the FAQ screen.
     */
    override fun onStart() {
        super.onStart()
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData holds a value, and in that case the items
        // block below is skipped.
        val viewState = viewModel.viewState.observeAsState().value
        // The same text serves as the collapsing nav bar title and as the in-content ScreenTitle.
        val title = LL.dfa_landing_title
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(color = cc.background.primary),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight 1f gives the scrolling container all the height the button block leaves
                // free, so the button stays fixed at the bottom.
                NavBarContainerV2(
                    modifier = Modifier.weight(weight = 1f),
                    initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                    scrolledState = ScrollStateNavBar.SCROLLED,
                    title = title,
                    onLeftIconClicked = ::close,
                    specialHeader = {},
                    isExpandedListener = { activity?.toggleStatusBar(isLight = it) }
                ) {
                    Column(
                        modifier = Modifier
                            // карточка контента заходит вверх под шапку навбара
                            .offset(y = (-56).dp)
                            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            .background(color = cc.background.primary),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ScreenTitle(title = title, textAlign = TextAlign.Start)
                        Paragraph(text = LL.dfa_landing_text, style = Styles.bodyPrimary)
                        RenderDfaShowcaseBullets()
                        Space(size = 8.dp)
                        // Items are given state.today as the current date, so any date-dependent
                        // rendering uses the view model's value rather than the device clock.
                        viewState?.let { state ->
                            RenderDfaShowcaseItems(
                                list = state.items,
                                now = state.today,
                                onItemClicked = viewModel::onItemClicked
                            )
                        }
                        RenderDfaShowcaseHelp(
                            onClick = viewModel::onHelpClicked
                        )
                        Disclaimer(
                            text = LL.dfa_landing_disclaimer,
                            onClick = {}
                        )
                    }
                }
                // Placed outside NavBarContainerV2, so it never scrolls with the content; its
                // click goes through the view model and can come back as an event.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.dfa_details)
                    ),
                    onButtonClick = viewModel::onActionClick
                )
            }
        }
    }

    /**
     * The event parameter is nullable, so a null delivered by the LiveData is accepted and ignored
     * by the null branch.
     */
    private fun process(event: DfaShowcaseViewEvent?) {
        when (event) {
            is DfaShowcaseViewEvent.OpenWeb -> openBrowser(url = event.url)

            is DfaShowcaseViewEvent.OpenFaq -> jNav(screen = NavigationScreen.Faq(args = event.args))

            null -> Unit
        }
    }

    /**
     * Used as the nav bar's left-icon handler and delegates to the base fragment's back handling.
     */
    fun close() = onBack()
}
