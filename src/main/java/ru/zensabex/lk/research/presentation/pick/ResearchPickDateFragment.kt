/*
 * Shows the research date-and-hour picking screen and links it to ResearchPickDateViewModel.
 * Compose content reads the view model's viewState and sends date, hour and next-button taps back
 * to the view model. One-off viewEvents are observed from onViewCreated and become either
 * navigation to the final screen or the busy bottom sheet.
 */
package ru.zensabex.lk.research.presentation.pick

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.di.getDiModule
import ru.zensabex.lk.research.presentation.bottom.BookingBusyBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ResearchPickDateFragment : BaseComposeFragment() {

    private val module: ResearchDiModule by lazy { getDiModule() }
    /**
     * module is a lazy property, so getDiModule is called when module is first read, here inside
     * the view model factory lambda.
     */
    private val viewModel: ResearchPickDateViewModel by alfaViewModel { ResearchPickDateViewModel(module) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties the observer to the view, so it is dropped when
        // the view is destroyed and not doubled when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, so the light bars are set again each time the fragment becomes visible.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData has a value, which is why the code below
        // checks for null.
        val viewState = viewModel.viewState.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary)
        ) {
            NavBar(
                title = stringResource(R.string.research_date_screen_title),
                iconLeftBack = true,
                onBackClick = ::onBack
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                viewState.value?.let {
                    ResearchPickDateView(
                        state = it,
                        onDateClicked = viewModel::onDateClicked,
                        onHourClicked = viewModel::onHourClicked
                    )
                }
            }
            VerticalButtonBlock(
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.research_make_date),
                    enabled = viewState.value?.nextIsActive ?: false,
                ),
                {
                    viewModel.onNextClicked()
                }
            )
        }
    }

    /**
     * NavigateFinal hands its args to the final screen through the generated directions, and
     * ShowBusyBottom opens the busy bottom sheet.
     */
    private fun onEvent(event: ResearchPickDateViewEvent) {
        when (event) {
            is ResearchPickDateViewEvent.NavigateFinal -> nav(
                ResearchPickDateFragmentDirections.toFinal(event.args)
            )
            is ResearchPickDateViewEvent.ShowBusyBottom -> showDialog(BookingBusyBottomSheet.new())
        }
    }

}
