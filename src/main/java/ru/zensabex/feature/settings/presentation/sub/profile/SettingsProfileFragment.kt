/*
 * Draws the profile settings screen from the view model's state and turns its one-shot events into
 * navigation or dialogs. State flows from viewState through FragmentContent into Content, and each
 * tap in Content calls a view model handler. The view model then emits viewEvents, which
 * processEvent maps to a destination or dialog. The phone-change result subscription is made in
 * onCreate, events are observed from onViewCreated, and silentRefresh runs in every onStart.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import ru.zensabex.ui.utils.alfaViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.blocked_user.ScopeBlockedBottomSheet
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.presentation.sub.email.EmailPromoBottomSheet
import ru.zensabex.feature.settings.presentation.sub.email.SettingsEmailFinalArgs
import ru.zensabex.feature.settings.presentation.sub.profile.hook.RiskProfileNavigatorImpl
import ru.zensabex.iad.presentation.common.RenderAddress
import ru.zensabex.iad.presentation.common.RenderContacts
import ru.zensabex.iad.presentation.common.RenderPassport
import ru.zensabex.iad.presentation.common.RenderTaxAndPublicOfficial
import ru.zensabex.iad.presentation.phone.ChangePhoneBottomSheet
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class SettingsProfileFragment : BaseComposeFragment() {

    private val viewModel by alfaViewModel<SettingsProfileViewModel>()
    /**
     * Kept for the fragment's lifetime and used only in processEvent, to turn a risk-profile event
     * into a navigation direction.
     */
    private val riskProfileNavigator = RiskProfileNavigatorImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(ChangePhoneBottomSheet) {
            // Sends a completed phone change back to the view model through onPhoneUpdated. It is
            // registered in onCreate, so it happens once per fragment instance rather than once
            // per recreated view.
            subscribeChangePhone { viewModel.onPhoneUpdated() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties event delivery to the current view, so a
        // destroyed view stops receiving events and a recreated view subscribes again.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user comes back from any screen opened in
        // processEvent, so the view model is asked to refresh each time the screen becomes visible
        // again.
        viewModel.silentRefresh()
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState has no initial value here, so this is null until the LiveData first
        // emits. Until then the subtitle falls back to an empty string.
        val stateValue = viewModel.viewState.observeAsState().value
        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(color = CC.background.primary),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = stringResource(R.string.settings_profile_title),
            subtitle = stateValue?.investor?.displayFullName.orEmpty(),
            iconLeft = R.drawable.ic_chevron_left_24,
            onBackClick = ::onBack,
        ) {
            // Nothing is rendered until the first state arrives
            Content(
                state = stateValue ?: return@NavBarContainer
            )
        }
    }

    @Composable
    internal fun Content(
        state: SettingsProfileViewState
    ) {
        // The informer appears only while isOperationsProcessing is true.
        RenderInformer(show = state.isOperationsProcessing)
        RenderEmailInformer(
            email = state.investor.email.orEmpty(),
            emailPromo = state.emailVerificationStatus,
            onEmailVerifyClicked = viewModel::onEmailVerifyClicked,
            onEmailVerifyAgainClicked = viewModel::onEmailVerifyAgainClicked,
        )
        RenderRiskProfiles(
            riskState = state.riskState,
            qualState = state.qualState,
            onRiskProfileClicked = viewModel::onRiskProfileClicked,
            onQualClicked = viewModel::onQualificationClicked,
        )
        // The phone edit callback is null when isPhoneEditable is false, while the email edit
        // callback is always passed.
        RenderContacts(
            investor = state.investor,
            status = state.emailVerificationStatus,
            onPhoneEditClick = if (state.isPhoneEditable) viewModel::onPhoneEditClick else null,
            onEmailEditClick = viewModel::onEmailChangeClicked,
        )
        // Passport, address and tax sections share the iadScopeAvailable flag. When it is false,
        // all three receive a null edit callback.
        RenderPassport(
            investor = state.investor,
            onEditClick = if (state.iadScopeAvailable) viewModel::navigateChangeIad else null,
        )
        RenderAddress(
            investor = state.investor,
            onEditClick = if (state.iadScopeAvailable) viewModel::onAddressChangeClicked else null,
        )
        RenderTaxAndPublicOfficial(
            investor = state.investor,
            onEditClick = if (state.iadScopeAvailable) viewModel::onTaxAndPublicOfficialChangeClicked else null,
        )
        Spacer(Modifier.height(32.dp))
    }

    private fun processEvent(event: SettingsProfileViewEvent) {
        when (event) {
            is SettingsProfileViewEvent.NavigateRiskProfile -> {
                // The event's profile and forceQuestions flag are turned by the navigator into a
                // direction, which is wrapped in the RiskProfile screen.
                val direction = riskProfileNavigator.getDirection(event.profile, event.forceQuestions)
                jNav(NavigationScreen.RiskProfile(direction))
            }

            is SettingsProfileViewEvent.NavigateToQualificationIntro -> {
                jNav(NavigationScreen.Qualification)
            }

            is SettingsProfileViewEvent.NavigateIad -> jNav(
                NavigationScreen.IAD(IadParamsArgs.PERSONAL_DATA)
            )

            is SettingsProfileViewEvent.ShowScopeBlockedBottom -> showDialog(
                dialog = ScopeBlockedBottomSheet(),
            )

            is SettingsProfileViewEvent.NavigateChangePhone -> {
                // Screens owned by this feature go through nav with generated
                // SettingsProfileFragmentDirections, while shared screens go through jNav with
                // NavigationScreen.
                nav(SettingsProfileFragmentDirections.toChangePhone())
            }

            is SettingsProfileViewEvent.ShowEmailBottomPromo -> {
                // The promo's change button calls the same onEmailChangeClicked handler as the
                // contacts email edit, so both paths end in ShowEmailBottomEditor handling if the
                // view model emits it.
                showDialog(
                    dialog = EmailPromoBottomSheet.new(
                        email = event.email,
                        onApplyClicked = viewModel::onEmailApplyClicked,
                        onChangeClicked = viewModel::onEmailChangeClicked,
                    )
                )
            }

            is SettingsProfileViewEvent.ShowEmailPromoFinal -> {
                // secondary true picks settings_email_finish_title and false picks
                // settings_email_finish_title_2. The resolved text, not the resource id, is packed
                // with the email into SettingsEmailFinalArgs.
                val title = if (event.secondary) {
                    getString(R.string.settings_email_finish_title)
                } else {
                    getString(R.string.settings_email_finish_title_2)
                }
                val args = SettingsEmailFinalArgs(event.email, title)
                nav(SettingsProfileFragmentDirections.toFinal(args))
            }

            is SettingsProfileViewEvent.ShowEmailBottomEditor -> {
                // Despite the event's name, this opens the change-email destination through
                // navigation rather than showing a dialog.
                nav(SettingsProfileFragmentDirections.toChangeEmail())
            }

            is SettingsProfileViewEvent.NavigateAddressChange -> {
                nav(SettingsProfileFragmentDirections.toChangeAddress())
            }

            is SettingsProfileViewEvent.NavigateTaxAndPublicOfficialChange -> {
                nav(SettingsProfileFragmentDirections.toChangeTax())
            }
        }
    }
}
