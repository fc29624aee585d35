/*
 * Shows a closing screen whose heading, body text and contract lists depend on the type and
 * contracts passed in the navigation arguments. Its single button asks the view model to check
 * push status. The view model answers through viewEvents, and processEvent turns each answer into
 * either a bottom sheet that offers to enable pushes or a return to settings. The back arrow and
 * the CloseFinal event both leave through goBackToSettings.
 */
package ru.zensabex.pro_notice.presentation.subscription_final

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.pro_notice.presentation.push.ProNoticeSuggestEnablePushBottomSheet
import ru.zensabex.pro_notice.presentation.subscription_final.views.RenderProNoticeFinalContracts
import ru.zensabex.pro_notice.presentation.subscription_final.views.RenderProNoticeFinalHeader
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.navigateOnSystemPushes

class ProNoticeFinalFragment : BaseComposeFragment() {

    private val args: ProNoticeFinalFragmentArgs by navArgs()
    /**
     * The view model is built from the navigation arguments, so those arguments must be present
     * the first time it is accessed.
     */
    private val viewModel: ProNoticeFinalViewModel by alfaViewModel { ProNoticeFinalViewModel(this.args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so a
        // stale view never opens a dialog or navigates.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        Column(Modifier.fillMaxSize().navigationBarsPadding().background(CC.background.primary)) {
            // This when covers every enum value with no else branch, so adding a type to
            // ProNoticeFinalType means adding a branch here and in the body text below.
            val title = when (this@ProNoticeFinalFragment.args.args.type) {
                ProNoticeFinalType.ACTIVATE_SUBSCRIPTION -> LL.pro_notification_final_title
                ProNoticeFinalType.CHANGE_CONTRACTS -> LL.pro_notification_final_title_contracts_change
                ProNoticeFinalType.CHANGE_TARIFF -> LL.pro_notification_final_title_change

            }
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = title,
                onBackClick = ::goBackToSettings,
                specialHeader = {
                    RenderProNoticeFinalHeader(title = title)
                }
            ) {
                // CHANGE_CONTRACTS and CHANGE_TARIFF share the same body text, while
                // ACTIVATE_SUBSCRIPTION has its own.
                val text = when (args.args.type) {
                    ProNoticeFinalType.ACTIVATE_SUBSCRIPTION -> LL.pro_notification_final_text
                    ProNoticeFinalType.CHANGE_CONTRACTS -> LL.pro_notification_final_text_change
                    ProNoticeFinalType.CHANGE_TARIFF -> LL.pro_notification_final_text_change
                }
                // The body text appears only when at least one contract is enabled, so a result
                // with only disabled contracts shows no paragraph.
                if (args.args.enabledContracts.isNotEmpty()) Paragraph(text = text, style = Styles.bodyPrimary)
                // The lists appear only when the two lists together hold more than one contract.
                // One enabled and none disabled gives a total of 1, so only the paragraph shows.
                // One enabled and one disabled gives 2, so both lists show.
                if (args.args.run { enabledContracts.size + disabledContracts.size } > 1) {
                    RenderProNoticeFinalContracts(contracts = args.args.enabledContracts)
                    // The decline heading and the disabled list are skipped when nothing was
                    // disabled.
                    if (args.args.disabledContracts.isNotEmpty()) {
                        Paragraph(
                            text = LL.pro_notification_final_text_decline_change,
                            style = Styles.bodyPrimary
                        )
                        RenderProNoticeFinalContracts(contracts = args.args.disabledContracts)
                    }
                }
            }
            // The click does not navigate on its own; the outcome arrives later as a view event.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.pro_notification_final_button_text,
                ),
                onButtonClick = viewModel::checkPush
            )
        }
    }


    private fun processEvent(event: ProNoticeFinalEvent) {
        when (event) {
            ProNoticeFinalEvent.ShowSuggestPush -> showDialog(
                ProNoticeSuggestEnablePushBottomSheet.new {
                    // On Android 13 and above, pushes need a runtime permission, so the result of
                    // the request is passed to setPushEnable. Older versions open the system push
                    // settings and record true without checking what the user chose.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissionForPush(
                            viewModel::setPushEnable
                        )
                    } else {
                        navigateOnSystemPushes()
                        viewModel.setPushEnable(true)
                    }
                }
            )
            ProNoticeFinalEvent.CloseFinal -> goBackToSettings()
        }
    }

    private fun goBackToSettings() {
        getJoinNavigator().backTo(R.id.settingsAppFragment, R.id.mainFragment)
    }
}
