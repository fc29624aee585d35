/*
 * Shows the closing screen of a research booking flow as Compose UI inside a fragment: a
 * state-driven body under a navigation bar, with two fixed buttons below it. Each click, including
 * those in the change-booking sheet, is passed to ResearchFinalViewModel, which replies through
 * view events. The fragment observes those events and turns each one into navigation, a bottom
 * sheet or a calendar entry. The view model is built from the navigation arguments and a DI
 * module, so the arguments must be readable when it is first accessed.
 */
package ru.zensabex.lk.research.presentation.success

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.di.getDiModule
import ru.zensabex.lk.research.presentation.bottom.ChangeBookingBottomSheet
import ru.zensabex.lk.research.presentation.main.ResearchMainFragmentDirections
import ru.zensabex.lk.research.presentation.main.addResearchToCalendar
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class ResearchFinalFragment : BaseComposeFragment() {

  private val args by navArgs<ResearchFinalFragmentArgs>()
  /**
   * Lazy, so getDiModule runs once, when the view model factory first needs it.
   */
  private val module by lazy { getDiModule() }
  internal val viewModel by alfaViewModel<ResearchFinalViewModel> {
    ResearchFinalViewModel(args.args, module)
  }

  /**
   * Runs on every start, not only on creation, so the light bar styles are set again whenever the
   * fragment comes back into view.
   */
  override fun onStart() {
    super.onStart()
    activity?.setLightStatusBar()
    activity?.setLightNavigationBar()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeBase(viewModel)
    // Tied to viewLifecycleOwner, so observation ends with the view and is not doubled when the
    // view is recreated.
    viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
  }

  @Composable
  override fun FragmentContent() {
    // Null until the view model publishes a first state; the body then stays empty and only the
    // nav bar and buttons show.
    val state = viewModel.viewState.observeAsState().value
    Column(
      modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding()
        .background(CC.background.primary),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The weight gives this container all the height left over after Buttons, which keeps the
      // buttons pinned to the bottom.
      NavBarContainer(
        modifier = Modifier.weight(1f),
        initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
        scrollStateNavBar = ScrollStateNavBar.SCROLLED,
        title = LL.research_success_title,
        iconLeft = R.drawable.ic_cross_24,
        onBackClick = viewModel::onCloseClicked,
      ) {
        state?.let {
          ResearchFinalView(
            showPushes = it.showPushesBanner,
            booking = it.booking,
            onBookingClicked = viewModel::onBookingClicked,
            onPushClicked = viewModel::onPushClicked,
          )
        }
      }
      Buttons()
    }
  }

  @Composable
  private fun Buttons() = Column(
    modifier = Modifier
      .background(CC.background.primary)
      .padding(horizontal = 16.dp, vertical = 12.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    BaseButton(
      type = ButtonType.RED_WHITE,
      text = stringResource(R.string.research_final_add_calendar),
      icon = R.drawable.ic_calendar_24,
      onClick = viewModel::addToCalendarClicked,
    )
    BaseButton(
      type = ButtonType.CLEAR_GRAY,
      text = stringResource(R.string.done),
      onClick = viewModel::onCloseClicked,
    )
  }

  private fun onEvent(event: ResearchFinalViewEvent) {
    when (event) {
      is ResearchFinalViewEvent.NavigateBackToMain -> joinNavigator.backTo(R.id.mainFragment)
      is ResearchFinalViewEvent.NavigatePickDate -> {
        // Pops back to ResearchMainFragment before navigating, because the directions used belong
        // to that fragment's graph position; the date picker then opens above the main research
        // screen instead of above this one.
        joinNavigator.backTo(R.id.ResearchMainFragment)
        nav(ResearchMainFragmentDirections.toPickDate())
      }

      is ResearchFinalViewEvent.ShowChangeBookingBottom -> showChangeBookingBottom()
      is ResearchFinalViewEvent.NavigateDeclineFinal -> nav(ResearchFinalFragmentDirections.toDeclineFinal())
      is ResearchFinalViewEvent.ShowCalendar -> addResearchToCalendar(event.startDate)
    }
  }

  /**
   * Both sheet choices go to view model methods rather than being handled in this fragment.
   */
  private fun showChangeBookingBottom() = showDialog(ChangeBookingBottomSheet.new(
    onChangeClicked = viewModel::onChangeBookingPicked,
    onDeclineClicked = viewModel::onDeclineBookingPicked,
  ))
}
