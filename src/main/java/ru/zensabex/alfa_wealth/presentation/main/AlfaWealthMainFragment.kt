/*
 * Hosts the wealth main screen as a Compose fragment. Arguments from the fragment bundle are
 * handed to a Koin-built view model. Its view state drives the composable view, and its one-off
 * events are turned here into navigation, dialogs and bottom sheets. User actions from the view go
 * back to the view model with the id wrappers unwrapped to raw ids, and processEvent wraps them
 * again when it builds navigation arguments. onViewCreated sets up the observers and bar colours,
 * and the offers are then reloaded silently on every start.
 */
package ru.zensabex.alfa_wealth.presentation.main

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.alfa_wealth.presentation.main.view.AlfaWealthMainView
import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersBottomSheet
import ru.zensabex.alfa_wealth.presentation.privileges.AlfaWealthPrivilegeBottomSheet
import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.lk.navigation.args.AlfaWealthMainArgs
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar

class AlfaWealthMainFragment : BaseComposeFragment() {

    private var args: AlfaWealthMainArgs by FragmentArgumentsDelegate()

    /**
     * The view model is created lazily with args as its Koin parameter, so the arguments must
     * already be in the bundle when viewModel is first touched in onViewCreated.
     */
    private val viewModel: AlfaWealthMainViewModel by viewModel { parametersOf(args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not stack a second observer.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        // With no attached activity the safe calls skip the bar styling.
        activity?.setDarkStatusBar()
        activity?.setDarkNavigationBar()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the detail and group screens opened by
        // processEvent. The reload happens without going through the first-load path.
        viewModel.silentReloadOffers()
    }

    @Composable
    override fun FragmentContent() {
        // Until the view model posts its first state, observeAsState yields null and nothing is
        // drawn.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        // Callbacks for offers and groups get wrapped ids and pass only their raw id values on to
        // the view model.
        AlfaWealthMainView(
            state = viewState,
            onNavbarLeftIcon = ::onBack,
            onPrivilegeClick = viewModel::onPrivilegeClick,
            onOfferClick = { offerId, groupId, groupName -> viewModel.onOfferClick(offerId.id, groupId.id, groupName) },
            onOfferShow = { offerId, offerName -> viewModel.onOfferShow(offerId.id, offerName) },
            onGroupShow = { groupId, groupName -> viewModel.onGroupShow(groupId.id, groupName) },
            onPartnersClick = viewModel::onPartnersClick,
            onGroupClick = { id, title -> viewModel.onGroupClick(id.id, title) },
        )
    }

    /**
     * Each event opens either a screen through jNav or a sheet or dialog through showDialog. Both
     * navigation targets use position WEALTH.
     */
    private fun processEvent(event: AlfaWealthMainEvent) {
        when (event) {
            is AlfaWealthMainEvent.ShowOfferDetail -> jNav(
                NavigationScreen.AlfaWealth.OfferDetail(
                    args = AlfaWealthDetailArgs(
                        offerId = AlfaWealthOfferId(event.offerId),
                        position = AlfaWealthOfferPosition.WEALTH,
                        groupId = AWGroupId(event.groupId),
                        groupName = event.groupName,
                    )
                )
            )

            is AlfaWealthMainEvent.AccessDenied -> {
                // The dialog goes on the activity's fragment manager, which is null when the
                // fragment is detached. ::onBack is handed over as the last argument.
                AlfaDialogFragment.show(
                    activity?.supportFragmentManager,
                    getString(R.string.alfa_wealth_error_title),
                    LL.alfa_wealth_error,
                    getString(R.string.alfa_wealth_error_i_see),
                    null,
                    ::onBack
                )
            }

            is AlfaWealthMainEvent.ShowPrivilege -> {
                // The privilege sheet is built only from the event's name, image and detail text.
                val data = event.privilege
                showDialog(
                    AlfaWealthPrivilegeBottomSheet.new(
                        data.name,
                        data.image,
                        data.detailText
                    )
                )
            }

            is AlfaWealthMainEvent.ShowManager -> {
                // The manager contacts sheet is tagged with EventSource.ALFA_WEALTH and shown in
                // the dark theme to match the bars set in onViewCreated.
                showDialog(
                    InvestManagerContactsBottomSheet.newInstance(
                        event.manager,
                        true,
                        EventSource.ALFA_WEALTH,
                        ThemeType.DARK
                    )
                )
            }

            is AlfaWealthMainEvent.ShowPartners -> {
                // All the content of the partners sheet comes straight from the event, in the
                // order the sheet's factory takes it.
                showDialog(
                    AlfaWealthPartnersBottomSheet.new(
                        event.position,
                        event.partners,
                        event.title,
                        event.subtitle,
                        event.image
                    )
                )
            }

            is AlfaWealthMainEvent.ShowGroupDetail -> jNav(
                NavigationScreen.AlfaWealth.GroupDetail(
                    AlfaWealthGroupArgs(
                        groupId = AWGroupId(event.groupId),
                        title = event.title,
                        position = AlfaWealthOfferPosition.WEALTH,
                    )
                )
            )
        }
    }
}
