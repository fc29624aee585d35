/*
 * Renders a support screen in Compose from the view model's state and carries out the one-shot
 * events that the view model emits. onViewCreated connects the base observers and the event
 * stream. FragmentContent observes the state and uses hasPersonalManager to choose both the header
 * and the scrollable content. User actions are passed to the view model, and onEvent turns its
 * replies into navigation, bottom sheets, sharing or a push-permission request. FAQHeader and
 * FAQContent are open, so a subclass can replace either part on its own.
 */
package ru.zensabex.lk.support.presentation

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.support.presentation.bottom.ContactCenterCallBottomSheet
import ru.zensabex.lk.support.presentation.bottom.ManagerCallBottomSheet
import ru.zensabex.lk.support.presentation.bottom.ManagerMessageBottomSheet
import ru.zensabex.lk.support.presentation.views.FAQContentBase
import ru.zensabex.lk.support.presentation.views.FAQContentRich
import ru.zensabex.lk.support.presentation.views.FAQHeaderBase
import ru.zensabex.lk.support.presentation.views.FAQHeaderRich
import ru.zensabex.manager.presentation.estimate.ManagerEstimateBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setStatusBarColor
import ru.zensabex.ui.utils.setThemedNavigationBarColor
import ru.zensabex.ui.utils.shareText

open class SupportManagerFragment : BaseComposeFragment() {

    /**
     * Protected and open so a subclass can supply a differently built view model; all handlers in
     * this class call whichever instance is in place.
     */
    protected open val viewModel: SupportManagerViewModel by alfaViewModel {
        SupportManagerViewModel(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not end up with two observers running onEvent for each event.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    /**
     * The bar colours are reapplied on every start, so they are restored after another screen has
     * changed them.
     */
    override fun onStart() {
        super.onStart()
        activity?.setStatusBarColor(false)
        activity?.setThemedNavigationBarColor()
    }

    @Composable
    override fun FragmentContent() {
        // The state is null until the LiveData first emits; in that case the header draws nothing
        // and the content block is skipped.
        val state = viewModel.getViewState().observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
        ) {
            FAQHeader(state)

            // weight(1f) gives this column the height left below the header, so only the FAQ
            // content scrolls while the header stays in place.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(CC.background.primary)
                    .verticalScroll(rememberScrollState())
            ) {
                state?.let { FAQContent(it) }
            }
        }
    }

    @Composable
    open fun FAQHeader(state: SupportManagerViewState?) {
        // Two explicit comparisons are used instead of else, so a null state matches neither
        // branch and shows no header.
        when {
            state?.hasPersonalManager == true -> {
                FAQHeaderRich(
                    manager = state.manager,
                    onCallClicked = { viewModel.onCallManagerClicked() },
                    onMessageClicked = { viewModel.onMessageManagerClicked() },
                )
            }
            state?.hasPersonalManager == false -> {
                FAQHeaderBase(
                    onCallClicked = { viewModel.onCallClicked() },
                    onMessageClicked = { viewModel.onMessageClicked() },
                    onBackClicked = { onBack() },
                )
            }
        }
    }

    @Composable
    open fun FAQContent(state: SupportManagerViewState) {
        when {
            // Here the state is non-null, so the else branch covers every state without a personal
            // manager.
            state.hasPersonalManager -> {
                FAQContentRich(
                    state = state,
                    onShareIkClicked = { viewModel.onShareIkClicked() },
                    onRateIkClicked = { viewModel.onRateIkClicked() },
                    onHelpClicked = { viewModel.onHelpClicked() },
                )
            }
            else -> {
                FAQContentBase(
                    state = state,
                    onFAQuestionClicked = viewModel::onFAQuestionClicked,
                    onEducationBannerClicked = viewModel::onEducationBannerClicked,
                    onSearchTextUpdated = viewModel::onSearchTextUpdated,
                )
            }
        }
    }

    private fun onEvent(event: SupportManagerViewEvent) {
        when (event) {
            is SupportManagerViewEvent.NavigateBaseHelp -> {
                SupportManagerFragmentDirections.toBase().nav()
            }
            is SupportManagerViewEvent.ShowManagerCallBottom -> {
                showDialog(ManagerCallBottomSheet.new(event.phone))
            }
            is SupportManagerViewEvent.ShowManagerMessageBottom -> {
                showDialog(
                    ManagerMessageBottomSheet.new(
                        event.email,
                        event.phone,
                        event.telegramName,
                    )
                )
            }
            is SupportManagerViewEvent.ShowRateBottom -> {
                showDialog(ManagerEstimateBottomSheet.newInstance(event.args))
            }
            is SupportManagerViewEvent.ShareContact -> requireContext().shareText(event.shareText)
            is SupportManagerViewEvent.NavigateFaq -> NavigationScreen.Faq(event.args).jNav()
            is SupportManagerViewEvent.RequestPushPermission -> {
                // The result of the permission request is passed back to the view model through
                // setPushEnable.
                requestPermissionForPush { viewModel.setPushEnable(it) }
            }
            is SupportManagerViewEvent.NavigateFaqQuestions -> {
                // The path is reversed before navigating; for example, a path [A, B] gives
                // navigateAll the screens for B and then A.
                val questions = event.path.reversed()
                // For a rich screen, the base help destination is opened first, and the question
                // screens are then navigated on top of it.
                if (event.rich) SupportManagerFragmentDirections.toBase().nav()
                joinNavigator.navigateAll(
                    questions.map { NavigationScreen.Faq(FaqAnswerArgs.ByQuestion(it)) }
                )
            }
            is SupportManagerViewEvent.ShowContactCenterCallBottom -> {
                showDialog(ContactCenterCallBottomSheet())
            }
            is SupportManagerViewEvent.NavigateChat -> NavigationScreen.Chat.jNav()
        }
    }
}
