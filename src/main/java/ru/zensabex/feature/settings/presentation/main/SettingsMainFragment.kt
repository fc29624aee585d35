/*
 * Shows the settings home screen: initials and name in the header, a column of tappable settings
 * cells, and a version line, all drawn from the view model's state. Each tap goes to a view-model
 * method. The view model answers with view events and settings deeplinks, both observed in
 * onViewCreated, and the fragment turns them into navigation through nav, jNav or the join
 * navigator. Until the state first arrives, shimmer cells stand in for the list. The left nav-bar
 * icon starts logout: it asks for confirmation first, and a later Logout event hands the work to
 * the hosting activity.
 */
package ru.zensabex.feature.settings.presentation.main

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.core.utils.orZero
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.presentation.debug_info.DebugInfoBottomSheet
import ru.zensabex.feature.settings.presentation.sub.app_settings.SettingsAppArgs
import ru.zensabex.feature.settings.presentation.sub.cards.SettingsCardsArgs
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsArgs
import ru.zensabex.feature.settings.presentation.sub.profile.hook.RiskProfileNavigatorImpl
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.LogoutView
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.indicators.NewIndicator
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

/**
 * Hosts the Compose content through FragmentContent and owns the translation from view-model
 * events and deeplinks into concrete destinations.
 */
class SettingsMainFragment : BaseComposeFragment() {

    /**
     * Read lazily, so the navigation arguments are only touched when the view model is first
     * created, which happens after the fragment has its arguments.
     */
    private val args by navArgs<SettingsMainFragmentArgs>()

    /**
     * The factory lambda passes the nested args object from the navigation arguments into the view
     * model; the delegate builds the view model on first access, here in onViewCreated or during
     * composition.
     */
    private val viewModel: SettingsViewModel by alfaViewModel {
        SettingsViewModel(args = args.args)
    }
    /**
     * Created per fragment instance and used only for the NavigateRiskProfile event, to turn a
     * profile and the force flag into a risk-profile direction.
     */
    private val riskProfileNavigator = RiskProfileNavigatorImpl()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Both observers are bound to viewLifecycleOwner rather than the fragment, so they detach
        // when the view is destroyed and are registered again when the view is recreated from the
        // back stack.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        viewModel.deeplinksFlow.observe(viewLifecycleOwner, ::processDeeplinks)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bar colours are restored when returning from another screen;
        // the safe call skips this when the fragment has no activity.
        activity?.setThemedSystemBarsColor()
    }

    override fun onStop() {
        super.onStop()
        // Every stop of the fragment is forwarded to the view model.
        viewModel.onStop()
    }

    @Composable
    override fun FragmentContent() {
        // With no initial value given, state is null until the LiveData emits, which drives the
        // shimmer branch below.
        val state by viewModel.viewState.observeAsState()

        NavBarContainer(
            modifier = Modifier
                .testTag("Main_View")
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            iconLeft = R.drawable.ic_exit_24,
            onBackClick = ::askLogout,
            specialHeader = {
                ImageAndName(state = state)
            },
            content = {
                if (state != null) {
                    // A delegated local cannot be smart-cast, so the null check above is what
                    // keeps these non-null assertions from failing.
                    Elements(state!!)
                    Version(versionName = state!!.versionName)
                } else {
                    // placeholder while the state is loading
                    Space(30.dp)
                    // Five shimmer rows without dividers fill the list area while loading.
                    repeat(5) {
                        CellShimmer(divider = false)
                    }
                }
            }
        )
    }

    @Composable
    private fun ImageAndName(state: SettingsViewState?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .background(color = CC.background.surface, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // With no state yet, an empty string keeps the 96dp circle visible but blank.
                Text(
                    text = state?.twoLetters ?: "",
                    color = CC.static.white,
                    style = Styles.bigSettingsInitials
                )
            }
            if (state != null) {
                // The subtitle resource is shown only when isQual is true; otherwise an empty
                // subtitle is passed to BodyTitle.
                val subtitle = if (state.isQual) {
                    stringResource(id = R.string.settings_main_qual_subtitle)
                } else ""
                BodyTitle(
                    text = state.displayFullName,
                    subTitle = subtitle,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * The order of the calls below fixes the on-screen order of the cells; the referral, reports
     * and requisites cells appear only when their state flags allow.
     */
    @Composable
    internal fun Elements(state: SettingsViewState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CellElement(
                name = stringResource(id = R.string.settings_main_profile),
                icon = R.drawable.ic_user_24,
                count = state.profileCounter
            ) {
                viewModel.onProfileClicked()
            }
            // The Box stacks the NewIndicator on top of the referral cell, offset 39dp from the
            // start and 6dp from the top, so the label overlaps the cell's left illustration.
            if (state.referralInfo.available) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    CellElement(
                        name = LL.referral_profile_name,
                        icon = R.drawable.ic_promo_gift_24,
                        count = null
                    ) {
                        viewModel.onReferralClicked()
                    }
                    if (state.referralInfo.showNew) {
                        NewIndicator(
                            modifier = Modifier.padding(start = 39.dp, top = 6.dp),
                            text = stringResource(id = R.string.settings_main_referral_new)
                        )
                    }
                }
            }
            CellElement(
                name = stringResource(id = R.string.settings_main_app_settings),
                icon = R.drawable.ic_settings_24,
                count = null
            ) {
                viewModel.onAppSettingsClicked()
            }
            if (state.reportsAvailable) {
                CellElement(
                    name = stringResource(id = R.string.settings_main_reports),
                    icon = R.drawable.ic_file_document_download_24,
                    count = state.unreadReports.takeIf { it.orZero() > 0 }
                ) {
                    viewModel.onReportsClicked()
                }
            }
            CellElement(
                name = stringResource(id = R.string.settings_main_cards),
                icon = R.drawable.ic_wallet_24,
                count = null
            ) {
                viewModel.onCardsClicked()
            }
            if (state.requisitesAvailable) {
                CellElement(
                    name = stringResource(id = R.string.settings_requisites),
                    icon = R.drawable.ic_finance_bank_24,
                    count = state.requisitesCount.takeIf { it != 0 }
                ) {
                    viewModel.onRequisitesClicked()
                }
            }
            // The unsigned-documents count goes to the cell unfiltered, so whether 0 or null shows
            // a badge depends on Cell.
            CellElement(
                name = stringResource(id = R.string.settings_main_documents),
                icon = R.drawable.ic_document_24,
                count = state.unsignedDocuments
            ) {
                viewModel.onDocumentsClicked()
            }
        }
    }

    @Composable
    internal fun Version(versionName: String) {
        Text(
            text = stringResource(id = R.string.settings_main_version, versionName),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clearClickable { viewModel.onVersionClicked() }
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
            style = Styles.labelXSmall,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Builds one row: a circle illustration with an optional count badge on the left, the title in
     * the middle and a chevron on the right. A tap on the row and a tap on the chevron run the
     * same action.
     */
    @Composable
    private fun CellElement(
        name: String,
        @DrawableRes icon: Int,
        count: Int?,
        action: () -> Unit
    ) {
        val primaryOption = Left.CircleIllustration(
            source = ImageSource.Res(resId = icon),
            count = count
        )

        val secondaryOption = Middle.Title(name)

        val tertiaryOption = Right.Action(iconRes = R.drawable.ic_chevron_right_24)

        Cell(
            left = primaryOption,
            middle = secondaryOption,
            right = tertiaryOption,
            onClick = action,
            onRightIconClick = { action() },
            divider = true
        )
    }

    /**
     * The dialog is shown on the parent fragment manager. Confirming only calls viewModel.logout;
     * the actual logout runs when the view model emits the Logout event handled in processEvent.
     */
    internal fun askLogout() {
        AlfaDialogFragment.show(
            fragmentManager = parentFragmentManager,
            title = getString(R.string.settings_main_logout),
            content = getString(R.string.settings_main_logout_alert),
            positiveActionTitle = getString(R.string.settings_main_logout_alert_yes),
            negativeActionTitle = getString(R.string.settings_main_logout_alert_no),
            onPositiveAction = { viewModel.logout() }
        )
    }

    /**
     * Screens inside this feature's graph are reached with nav and the generated
     * SettingsMainFragmentDirections; screens elsewhere go through jNav or the join navigator with
     * NavigationScreen values.
     */
    private fun processEvent(viewEvent: SettingsViewEvent) {
        when (viewEvent) {
            SettingsViewEvent.ShowDebugScreen -> showDialog(DebugInfoBottomSheet())
            // If the host activity does not implement LogoutView, the cast yields null and the
            // event is dropped.
            SettingsViewEvent.Logout -> (activity as? LogoutView)?.logout()
            is SettingsViewEvent.NavigateAppSettings -> nav(
                SettingsMainFragmentDirections.toAppSettings(SettingsAppArgs(viewEvent.showPush))
            )
            SettingsViewEvent.NavigateReports -> jNav(NavigationScreen.Reports.Main)
            // Opening from the list passes false to the cards screen; only the Autopayment
            // deeplink below passes true together with a product id.
            SettingsViewEvent.NavigateCards -> nav(SettingsMainFragmentDirections.toCards(SettingsCardsArgs(false)))
            SettingsViewEvent.NavigateDocuments -> nav(
                SettingsMainFragmentDirections.toDocuments(SettingsDocumentsArgs(false))
            )
            SettingsViewEvent.NavigateProfile -> navigateToProfile()
            SettingsViewEvent.NavigateReferral -> jNav(NavigationScreen.Referral)
            is SettingsViewEvent.NavigateRiskProfile -> {
                // The direction depends on the profile carried by the event and on whether the
                // questionnaire must be forced.
                val riskProfileDirection = riskProfileNavigator.getDirection(
                    profile = viewEvent.profile,
                    forceQuestions = viewEvent.forceQuestionnaire
                )
                // A single navigateAll call receives SettingsProfile ahead of the risk-profile
                // screen, so the profile screen is part of the same navigation request rather than
                // skipped.
                getJoinNavigator().navigateAll(
                    listOf(
                        NavigationScreen.SettingsProfile,
                        NavigationScreen.RiskProfile(riskProfileDirection)
                    )
                )
            }

            is SettingsViewEvent.NavigateIad -> navigateToIad(viewEvent.args)
            is SettingsViewEvent.NavigateRequisites -> jNav(NavigationScreen.IadRequisites)
        }
    }

    /**
     * Shared by the NavigateProfile event and the Profile deeplink, so both reach the same
     * destination.
     */
    private fun navigateToProfile() {
        jNav(NavigationScreen.SettingsProfile)
    }

    /**
     * Same two-screen pattern as the risk profile: SettingsProfile is listed before the IAD screen
     * built from the given args.
     */
    private fun navigateToIad(args: IadParamsArgs) {
        getJoinNavigator().navigateAll(
            listOf(
                NavigationScreen.SettingsProfile,
                NavigationScreen.IAD(args)
            )
        )
    }

    /**
     * Some deeplinks navigate directly, carrying their own parameters: unsigned for documents, a
     * product id for autopayment, and a group id for edit profile. RiskProfile and AppProfile
     * instead go through the view model, which later answers with a navigation event. IAD always
     * opens with PERSONAL_DATA. Any other settings deeplink falls into the else branch and is
     * ignored.
     */
    private fun processDeeplinks(deeplink: DeeplinkAction.Settings) {
        when (deeplink) {
            is DeeplinkAction.Settings.Documents -> nav(
                SettingsMainFragmentDirections.toDocuments(SettingsDocumentsArgs(deeplink.unsigned))
            )
            is DeeplinkAction.Settings.Autopayment -> nav(
                SettingsMainFragmentDirections.toCards(SettingsCardsArgs(true, deeplink.specProductId))
            )
            is DeeplinkAction.Settings.Referral -> jNav(NavigationScreen.Referral)
            is DeeplinkAction.Settings.CardsAndAutopayments -> nav(
                SettingsMainFragmentDirections.toCards(SettingsCardsArgs(false))
            )
            is DeeplinkAction.Settings.RiskProfile ->
                viewModel.onRiskProfileDeeplink(deeplink.forceQuestionnaire)
            is DeeplinkAction.Settings.AppProfile -> viewModel.onAppSettingsClicked(deeplink.showPush)
            is DeeplinkAction.Settings.Profile -> navigateToProfile()
            is DeeplinkAction.Settings.IAD -> navigateToIad(IadParamsArgs.PERSONAL_DATA)
            is DeeplinkAction.Settings.EditProfile -> navigateToIad(deeplink.groupId)
            else -> Unit
        }
    }
}
