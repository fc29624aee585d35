/*
 * Hosts the risk profile about screen, a fragment that draws its Compose content from the view
 * model's LiveData state and reacts to one-shot events from the same view model. The content shows
 * the profile title, an optional block for an unsigned questionnaire, a results file link and the
 * description inside a nav bar container, with a retake button below it. Taps go to view model
 * methods, and the view model answers with events that open a PDF or navigate to the result or
 * questionnaire screens.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.about

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.RiskContent
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.RiskFile
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.RiskTitle
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.UnsignedBlock
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.PdfViewer
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

/**
 * Start screen of the risk profile graph: the investor's current profile, its description, the
 * questionnaire document, the prompt to finish an unsigned questionnaire and the way to take the
 * test again.
 */
class RiskProfileAboutFragment : BaseComposeFragment() {

    /**
     * Created through alfaViewModel with a no-argument factory, so the view model takes no
     * constructor input from the fragment.
     */
    private val viewModel: RiskProfileAboutViewModel by alfaViewModel { RiskProfileAboutViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Events are observed with viewLifecycleOwner, so the observer is dropped when the view is
        // destroyed and added again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on first creation, so it is applied again each time the
        // screen returns to the foreground.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts from null until the LiveData holds a value, so both the content
        // and the button below must handle a missing state.
        val viewState by viewModel.viewState.observeAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the nav bar container the height left after the button block. Back
            // taps go through the activity's back dispatcher, so they behave like the system back
            // gesture.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                onBackClick = {
                    (activity as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
                },
            ) {
                // Nothing but the nav bar is drawn until the profile has loaded.
                Content(state = viewState ?: return@NavBarContainer)
            }

            (viewState ?: return@Column).apply {
                // Taking the test again is possible only while risk profiling is available.
                VerticalButtonBlock(
                    button = ButtonParams(
                        ButtonType.RED_WHITE,
                        stringResource(R.string.rp_profile_qualify_again),
                        enabled
                    ),
                    onButtonClick = {
                        viewModel.onChangeRiskProfileClicked()
                    },
                )
            }
        }
    }

    @Composable
    private fun Content(state: RiskProfileAboutViewState) {
        state.investorProfile.run {
            RiskTitle(
                riskProfileName = riskProfileName,
                qual = qualified
            )
            // An unsigned questionnaire can be finished from here, through the result screen.
            if (noSignedProfile != null) {
                UnsignedBlock(onClick = viewModel::onFinishOldFormClicked)
            }
            RiskFile(onDownloadResultsClicked = viewModel::onDownloadResultsClicked)
            RiskContent(riskProfileDesc = riskProfileDesc)
        }
    }

    /**
     * ShowPdf casts the host activity to PdfViewer, so the screen must run in an activity that
     * implements it, or the cast throws ClassCastException. NavigateToQuests always passes a fresh
     * default RiskProfileQuestsArgs, while NavigateToResult forwards the args carried by the
     * event.
     */
    private fun processEvent(event: RiskProfileAboutViewEvent) {
        when (event) {
            is RiskProfileAboutViewEvent.ShowPdf -> (activity as PdfViewer).showPdf(
                requireContext(),
                event.path
            )

            is RiskProfileAboutViewEvent.NavigateToResult ->
                RiskProfileAboutFragmentDirections.toResult(event.args).nav()

            is RiskProfileAboutViewEvent.NavigateToQuests ->
                RiskProfileAboutFragmentDirections.toQuests(RiskProfileQuestsArgs()).nav()
        }
    }
}
