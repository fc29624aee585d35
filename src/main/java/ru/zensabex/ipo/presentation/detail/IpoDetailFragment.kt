/*
 * Shows one IPO after its view model has loaded it: a header container holding the body and the
 * disclaimer, with the request button fixed beneath. The IPO id is read from the fragment
 * arguments and handed to the view model when it is first created. Clicks go to the view model,
 * which answers through viewEvents, and process turns those events into a disclaimer or navigation
 * to the final screen. Status and navigation bar colours are set on start and then follow the
 * header's expanded state.
 */
package ru.zensabex.ipo.presentation.detail

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.zensabex.ipo.R
import ru.zensabex.ipo.presentation.detail.views.RenderIpoDetailButton
import ru.zensabex.ipo.presentation.detail.views.RenderIpoDetailDisclaimer
import ru.zensabex.ipo.presentation.detail.views.RenderIpoDetailHeader
import ru.zensabex.ipo.presentation.detail.views.RenderIpoDetailWebView
import ru.zensabex.lk.navigation.args.IpoDetailArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.toggleStatusBar

/**
 * One IPO: its header, its body and the disclaimer, with the request button pinned below. The IPO
 * id comes in the "args" argument of the graph entry.
 */
class IpoDetailFragment : BaseComposeFragment() {

    /**
     * Throws if the fragment has no arguments, or if "args" holds something other than
     * IpoDetailArgs. Being lazy, this first happens when the view model is created.
     */
    private val args: IpoDetailArgs by lazy {
        requireArguments().getSerializable("args") as IpoDetailArgs
    }

    /**
     * The factory runs only when this fragment's ViewModelStore has no IpoDetailViewModel yet, so
     * an instance kept across a configuration change keeps the id it was built with.
     */
    private val viewModel: IpoDetailViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { IpoDetailViewModel(args.id) }
        )[IpoDetailViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to the view lifecycle, so the observer is dropped with the view and a recreated
        // view does not get each event twice.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
    }

    // UI

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the IPO has loaded.
        val ipo = viewModel.viewState.observeAsState().value?.ipo ?: return

        // The container has weight 1f, so it takes all the height the button leaves and the button
        // stays at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBarContainerV2(
                modifier = Modifier.weight(1f),
                initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrolledState = ScrollStateNavBar.SCROLLED,
                title = ipo.name.orEmpty(),
                onLeftIconClicked = { onBack() },
                specialHeader = { RenderIpoDetailHeader(ipo) },
                isExpandedListener = { needsLightStatusBar ->
                    activity?.toggleStatusBar(needsLightStatusBar)
                }
            ) {
                RenderIpoDetailWebView(ipo.body)
                RenderIpoDetailDisclaimer(onButtonClick = viewModel::onDisclaimerClicked)
            }

            RenderIpoDetailButton(onButtonClick = viewModel::onActionClick)
        }
    }

    // Actions

    private fun process(event: IpoDetailViewEvent) {
        // ShowDisclaimer needs the host activity to implement DisclaimerView; if it does not, the
        // cast throws.
        when (event) {
            is IpoDetailViewEvent.ShowDisclaimer -> {
                (activity as DisclaimerView).showDisclaimer(event.disc)
            }
            is IpoDetailViewEvent.ShowFinal -> {
                findNavController().navigate(R.id.ipoFinalFragment)
            }
        }
    }
}
