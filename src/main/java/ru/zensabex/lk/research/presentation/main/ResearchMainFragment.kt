/*
 * Shows the research screen and routes its actions. The fragment draws Compose content from the
 * view model's state LiveData and passes clicks to the view model. It turns the view model's
 * one-off events into navigation, a bottom sheet or a calendar entry. Events are observed from
 * onViewCreated, while onStart refreshes the data each time the screen becomes visible. The bottom
 * button depends on whether the state holds a booking, and a top-level extension builds a one-hour
 * calendar entry from a start time.
 */
package ru.zensabex.lk.research.presentation.main

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.di.getDiModule
import ru.zensabex.lk.research.presentation.bottom.ChangeBookingBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import androidx.fragment.app.Fragment
import org.joda.time.LocalDateTime
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.utils.safeOpenCalendar

class ResearchMainFragment : BaseComposeFragment() {

    /**
     * Created on first access and then reused; the view model factory below reads it.
     */
    private val module: ResearchDiModule by lazy { getDiModule() }

    /**
     * The factory lambda passes the DI module into the view model's constructor.
     */
    private val viewModel: ResearchMainViewModel by alfaViewModel { ResearchMainViewModel(module) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so events stop when the view is destroyed and are observed
        // again when it is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
        // Runs on every start, including when returning from the about, pick-date or decline
        // screens, so a booking made there shows up here.
        viewModel.refresh()
    }

    @Composable
    override fun FragmentContent() {
        // Stays null until the LiveData first emits; until then only the nav bar is drawn, with no
        // content or buttons.
        val viewState = viewModel.viewState.observeAsState().value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
        ) {
            // weight(1f) gives the scrolling area all remaining height, which keeps the buttons
            // pinned below it.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = viewModel::onBackClicked,
            ) {
                if (viewState != null) ResearchMainView(
                    state = viewState,
                    onChangeBookingClicked = {
                        viewModel.onChangeBookingClicked()
                    },
                    onAboutClicked = {
                        viewModel.onAboutClicked()
                    }
                )
            }
            if (viewState != null) {
                RenderButtons(viewState)
            }
        }
    }

    @Composable
    private fun RenderButtons(state: ResearchMainViewState) {
        // With no booking the user is offered date picking; once a booking exists, the same spot
        // offers adding it to the calendar instead.
        if (state.booking == null) {
            VerticalButtonBlock(
                button = ButtonParams(
                    ButtonType.RED_WHITE,
                    stringResource(R.string.research_pick_date),
                ),
                onButtonClick = viewModel::onPickDateClicked
            )
        } else {
            Box(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                BaseButton(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.research_final_add_calendar),
                    icon = R.drawable.ic_calendar_24,
                    onClick = viewModel::addToCalendarClicked
                )
            }
        }
    }

    /**
     * Each view event maps to exactly one UI action; the view model decides which event to send.
     */
    private fun onEvent(event: ResearchMainViewEvent) {
        when (event) {
            is ResearchMainViewEvent.NavigateBack -> joinNavigator.backTo(R.id.mainFragment)
            is ResearchMainViewEvent.NavigateAbout -> nav(
                ResearchMainFragmentDirections.toAbout(event.hasBooking)
            )

            is ResearchMainViewEvent.NavigatePickDate -> nav(ResearchMainFragmentDirections.toPickDate())
            is ResearchMainViewEvent.ShowChangeBookingBottom -> showChangeBookingBottom()
            is ResearchMainViewEvent.NavigateDeclineFinal -> nav(ResearchMainFragmentDirections.toDeclineFinal())
            is ResearchMainViewEvent.ShowCalendar -> {
                addResearchToCalendar(event.startDate)
            }
        }
    }

    /**
     * The sheet's two choices go back to the view model, which then sends the next event.
     */
    private fun showChangeBookingBottom() {
        showDialog(
            ChangeBookingBottomSheet.new(
                onChangeClicked = viewModel::onChangeBookingPicked,
                onDeclineClicked = viewModel::onDeclineBookingPicked,
            )
        )
    }

}

/**
 * Extension on any Fragment, so other research screens can reuse it; requireContext throws if the
 * fragment is not attached.
 */
fun Fragment.addResearchToCalendar(startDate: LocalDateTime) {
    val description = getString(R.string.research_add_calendar_description, AlfaFormatter.formatDateTime(startDate))
    // Every entry lasts one hour, so a start of 10:00 gives an end of 11:00.
    val endDate = startDate.plusHours(1)

    requireContext().safeOpenCalendar(
        startDate,
        endDate,
        getString(R.string.research_add_calendar_title),
        description,
    )
}
