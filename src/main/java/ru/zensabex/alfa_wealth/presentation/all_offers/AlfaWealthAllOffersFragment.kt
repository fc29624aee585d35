/*
 * Hosts the all-offers Compose screen. The fragment draws the view model's viewState, passes user
 * actions back to the view model, and turns the view model's one-shot events into navigation or a
 * partners bottom sheet. The view model owns all the data, and the fragment only reacts to it.
 * Offers reload without notice every time the fragment starts.
 */
package ru.zensabex.alfa_wealth.presentation.all_offers

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersBottomSheet
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar

internal class AlfaWealthAllOffersFragment : BaseComposeFragment() {

    private val viewModel by viewModel<AlfaWealthAllOffersViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tying the observer to viewLifecycleOwner ends it when the view is destroyed. A recreated
        // view then subscribes again here, so no stale view receives events.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        // activity is null when the fragment is not attached. In that case the dark status and
        // navigation bars are just skipped.
        activity?.apply {
            setDarkStatusBar()
            setDarkNavigationBar()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on the first display and again on every return, for example after coming
        // back from offer or group detail. This keeps the list current.
        viewModel.silentReloadOffers()
    }

    @Composable
    override fun FragmentContent() {
        // Until the first state arrives the value is null, and nothing is drawn.
        viewModel.viewState.observeAsState().value?.let {
            // Each lambda takes the raw .id from its id wrapper before it calls the view model.
            // onPartnersClick is passed straight through, since its signature already matches.
            AlfaWealthAllOffersView(
                state = it,
                onOfferClick = { offerId, groupId, groupName -> viewModel.onOfferClick(offerId.id, groupId.id, groupName) },
                onOfferShow = { offerId, offerName -> viewModel.onOfferShow(offerId.id, offerName) },
                onPartnersClick = viewModel::onPartnersClick,
                onBackClick = ::onBack,
                onGroupClick = { id, title -> viewModel.onGroupClick(id.id, title) },
            )
        }
    }

    private fun processEvent(event: AlfaWealthAllOffersEvent) {
        // Both navigation branches set the position to SHOWCASE. The partners branch takes its
        // position from the event instead.
        when (event) {
            is AlfaWealthAllOffersEvent.ShowOfferDetail -> jNav(
                NavigationScreen.AlfaWealth.OfferDetail(
                    args = AlfaWealthDetailArgs(
                        offerId = event.offerId,
                        position = AlfaWealthOfferPosition.SHOWCASE,
                        groupId = event.groupId,
                        groupName = event.groupName,
                    )
                )
            )

            is AlfaWealthAllOffersEvent.ShowPartners -> showDialog(
                dialog = AlfaWealthPartnersBottomSheet.new(
                    position = event.position,
                    partners = event.partners,
                )
            )

            is AlfaWealthAllOffersEvent.ShowGroupDetail -> jNav(
                screen = NavigationScreen.AlfaWealth.GroupDetail(
                    args = AlfaWealthGroupArgs(
                        groupId = event.groupId,
                        title = event.title,
                        position = AlfaWealthOfferPosition.SHOWCASE,
                    )
                )
            )
        }
    }
}
