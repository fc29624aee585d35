/*
 * Shows one group of offers, with its look and data chosen by navigation arguments. Koin builds
 * the view model with those arguments. The view model publishes a state, which the composable tree
 * draws, and one-off events, which this fragment turns into a filters bottom sheet or navigation
 * to an offer's detail screen. Filters chosen in the sheet go back to the view model through a
 * callback. Each start reloads the offers and sets the system bars to match the theme flag.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersBottomSheet
import ru.zensabex.alfa_wealth.presentation.group_detail.view.AlfaWealthGroupHeaderView
import ru.zensabex.alfa_wealth.presentation.group_detail.view.AlfaWealthGroupLoadingView
import ru.zensabex.alfa_wealth.presentation.group_detail.view.AlfaWealthGroupView
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.AlfaWealthNavBarContainer
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.toggleNavigationBar
import ru.zensabex.ui.utils.toggleStatusBar

class AlfaWealthGroupFragment : BaseComposeFragment() {

    private var args: AlfaWealthGroupArgs by FragmentArgumentsDelegate()

    /**
     * The factory reads args when the view model is first accessed, so the arguments must already
     * be set on the fragment by then.
     */
    internal val viewModel: AlfaWealthGroupViewModel by viewModel { parametersOf(args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed and a
        // recreated view does not get a second observer.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including the return from the offer detail screen opened in
        // processEvent, so the list is refreshed each time the screen becomes visible.
        viewModel.silentReloadOffers()

        // The system bars follow the same isLightTheme flag as the composable content and are set
        // again on every start.
        activity?.toggleStatusBar(args.isLightTheme)
        activity?.toggleNavigationBar(args.isLightTheme)
    }

    @Composable
    override fun FragmentContent() {
        // When isLightTheme is true, Content is drawn as is; when it is false, Content is wrapped
        // in ThemeDark.
        if (args.isLightTheme) {
            Content()
        } else {
            ThemeDark { Content() }
        }
    }

    @Composable
    private fun Content() {
        // Until the LiveData holds a value, observeAsState gives null and nothing is drawn.
        val state = viewModel.viewState.observeAsState().value ?: return

        // The header gets every state, while the body shows the offer list only for Loaded, the
        // loading view for Loading, and nothing for any other state; the wrapped ids and filter
        // types are unwrapped to their raw values before they reach the view model.
        AlfaWealthNavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary),
            initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrolledState = ScrollStateNavBar.SCROLLED,
            title = state.title,
            onLeftIconClicked = ::onBack,
            specialHeader = {
                AlfaWealthGroupHeaderView(
                    state = state,
                    onOfferClicked = { viewModel.onOfferClicked(it.id) },
                    onFilterClicked = viewModel::onFilterClicked
                )
            },
            content = {
                when (state) {
                    is AlfaWealthGroupState.Loaded -> AlfaWealthGroupView(
                        state = state,
                        onOfferShow = { offerId, offerName -> viewModel.onOfferShow(offerId.id, offerName) },
                        onOfferClick = { viewModel.onOfferClicked(it.id) },
                        onSingleSelecteToggle = { type, id -> viewModel.onSingleSelecteToggle(type.type, id.id) },
                        onMultiSelecteToggle = { type, id -> viewModel.onMultiSelecteToggle(type.type, id.id) }
                    )

                    is AlfaWealthGroupState.Loading -> AlfaWealthGroupLoadingView()

                    else -> Unit
                }
            }

        )
    }

    private fun processEvent(event: AlfaWealthGroupEvent) {
        when (event) {
            is AlfaWealthGroupEvent.ShowFilters -> {
                // The sheet's applied filters go straight to onNewFiltersApplied, while an
                // offer-detail event's raw ids are wrapped back into AlfaWealthOfferId and
                // AWGroupId for the detail arguments.
                showDialog(
                    AlfaWealthFiltersBottomSheet.new(
                        args = event.args,
                        onNewFiltersApplied = viewModel::onNewFiltersApplied
                    )
                )
            }

            is AlfaWealthGroupEvent.ShowOfferDetail -> jNav(
                NavigationScreen.AlfaWealth.OfferDetail(
                    args = AlfaWealthDetailArgs(
                        offerId = AlfaWealthOfferId(event.offerId),
                        position = event.position,
                        groupId = AWGroupId(event.groupId),
                        groupName = event.groupName,
                    )
                )
            )
        }
    }
}
