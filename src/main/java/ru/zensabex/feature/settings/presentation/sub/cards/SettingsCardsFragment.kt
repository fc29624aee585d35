/*
 * Shows a settings screen with two sections, autopayments and saved cards, driven by a
 * SettingsCardsViewModel built from this screen's navigation arguments. FragmentContent renders
 * the view model's LiveData states through Compose, and user taps are passed back to the view
 * model. The view model answers with one-shot view events, which processEvent turns into
 * navigation or dialogs. Results from the add-card screen and the AB accounts screen, as well as
 * every onStart, make the view model reload its data.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.abaccount.presentation.info.ABAccountsInfoFragment
import ru.zensabex.blocked_user.ScopeBlockedBottomSheet
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.feature.add_card.presentation.AddCardFragment
import ru.zensabex.feature.settings.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class SettingsCardsFragment : BaseComposeFragment() {

    /**
     * Typed arguments generated by the navigation component and read lazily from the fragment's
     * arguments bundle.
     */
    private val fragmentArgs: SettingsCardsFragmentArgs by navArgs()

    /**
     * The factory lambda reads fragmentArgs, so the view model can only be built once the fragment
     * has its arguments attached.
     */
    private val viewModel by alfaViewModel {
        SettingsCardsViewModel(
            fragmentArgs.args
        )
    }

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Observed with viewLifecycleOwner, so events stop being delivered when the view is
        // destroyed and are re-bound when it is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)

        // Once the add-card screen reports a result, the card list is reloaded through
        // silentRefresh. This is the other end of showAddCard below.
        with(AddCardFragment) { subscribeToAddCardResult {
            viewModel.silentRefresh()
        } }
        // Changes made on the AB accounts settings screen are forwarded to the view model so the
        // AB block can be updated.
        with(ABAccountsInfoFragment) { subscribeToABAccountsSettings {
            viewModel.onABAccountSettingsUpdated()
        } }
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so the lists also reflect changes made on screens that send no
        // result back, such as autopayment editing.
        viewModel.silentRefresh()
        activity?.let {
            it.setThemedSystemBarsColor()
        }
    }

    // endregion

    // region Compose

    @Composable
    override fun FragmentContent() {
        val cardsState = viewModel.cardsViewState.observeAsState().value
        val autopaysState = viewModel.autopaysViewState.observeAsState().value
        // Falls back to an empty string, so the subtitle is blank rather than null until the name
        // is known.
        val fioState = viewModel.fioState.value ?: ""

        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(cc.background.primary),
            InitialStateNavBar.INITIAL,
            ScrollStateNavBar.SCROLLED,
            title = stringResource(R.string.settings_cards_title),
            subtitle = fioState,
            iconLeft = R.drawable.ic_chevron_left_24,
            onBackClick = ::onBack
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // Autopayments are always placed above cards, and the 32 dp spacer leaves room at
                // the end of the scroll.
                Autopays(autopaysState)
                Cards(cardsState)
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    @Composable
    private fun Autopays(autopaysState: SettingsAutopaysViewState?) {
        SectionTitle(
            text = stringResource(R.string.settings_cards_autopays_title),
            icon = ActionIcon.Drawable(R.drawable.ic_circle_plus_24),
            onActionClicked = { viewModel.onAddAutopaymentClicked() }
        )

        // A null state, which exists before the LiveData's first value arrives, is shown the same
        // way as an explicit loading state.
        if (autopaysState == null || autopaysState.loading) {
            LoadingAutopayments()
        } else if (autopaysState.empty) {
            EmptyAutopayments(onClick = viewModel::onAddAutopaymentClicked)
        } else {
            autopaysState.autopayments.forEach {
                Autopayment(
                    autopayment = it,
                    today = autopaysState.today,
                    onAutopaymentClicked = viewModel::onAutopaymentClicked
                )
            }
        }
    }

    @Composable
    private fun Cards(state: SettingsCardsViewState?) {
        SectionTitle(
            text = stringResource(R.string.settings_cards_card_title),
            icon = ActionIcon.Drawable(R.drawable.ic_circle_plus_24),
            onActionClicked = { viewModel.onAddCardClicked() }
        )

        // The AB accounts row needs a non-null state with the flag set. Because it is checked
        // before the loading branch, it can appear above the card placeholders.
        if (state?.showAbBlock == true) {
            ru.zensabex.ui.compose.components.cells.Cell(
                left = Left.CircleIllustration(
                    ImageSource.Res(R.drawable.ic_wallet_24)
                ),
                middle = Middle.Title(stringResource(R.string.settings_app_main_abaccounts_lbl)),
                right = Right.Action(
                    iconRes = R.drawable.ic_chevron_right_24,
                ),
                onClick = viewModel::onAbAccountsClicked,
                onRightIconClick = { viewModel.onAbAccountsClicked() }
            )
        }

        // Same three-way choice as for autopayments: loading placeholders, an empty prompt that
        // adds a card, or one row per binding.
        if (state == null || state.loading) {
            LoadingCards()
        } else if (state.empty) {
            EmptyCards(onClick = viewModel::onAddCardClicked)
        } else {
            state.bindings.forEach {
                // Tapping a card does not open details; it asks the view model to start deletion,
                // which comes back as ShowDeleteCardBottom.
                SingleCard(
                    binding = it,
                    today = state.today,
                    onCardClicked = viewModel::onDeleteCardClicked
                )
            }
        }
    }

    // endregion

    // region Events

    private fun processEvent(event: SettingsCardsViewEvent) {
        // Each event leads to exactly one screen or dialog. NavigateAddCard uses the fragment's
        // own nav graph, while autopayment and AB screens go through jNav.
        when (event) {
            is SettingsCardsViewEvent.NavigateAddAutopayment -> {
                jNav(NavigationScreen.Autopayment(AutopaymentArgs.New(event.specProductId)))
            }
            is SettingsCardsViewEvent.NavigateAutopayment -> {
                jNav(NavigationScreen.Autopayment(AutopaymentArgs.Created(event.autopayment)))
            }
            is SettingsCardsViewEvent.ShowDeleteCardBottom -> {
                openDeleteCardDialog(event.card)
            }
            is SettingsCardsViewEvent.NavigateAddCard -> {
                showAddCard()
            }

            is SettingsCardsViewEvent.ShowScopeBlockedBottom -> {
                showDialog(ScopeBlockedBottomSheet())
            }

            // ABAccountsInfo is matched by value, without is, because it is a single object rather
            // than a class with data.
            SettingsCardsViewEvent.ABAccountsInfo -> {
                jNav(NavigationScreen.ABAccountInfo)
            }
        }
    }

    // endregion

    // region Open screens

    private fun openDeleteCardDialog(
        card: Binding
    ) {
        // The card is removed only on the positive action; the captured Binding is passed
        // unchanged to deleteCard. The yes and no labels reuse the logout alert strings.
        AlfaDialogFragment.show(
            parentFragmentManager,
            title = getString(R.string.settings_cards_do_you_want_to_delete_card),
            content = "",
            positiveActionTitle = getString(R.string.settings_main_logout_alert_yes),
            negativeActionTitle = getString(R.string.settings_main_logout_alert_no),
            onPositiveAction = { viewModel.deleteCard(card) }
        )
    }

    private fun showAddCard() {
        // Opens AddCardFragment through the generated direction; its result is received by the
        // subscription registered in onViewCreated.
        nav(
            SettingsCardsFragmentDirections.toAddCardFragment()
        )
    }

    // endregion
}
