/*
 * Shows a Compose screen of account visibility settings and passes its toggles and the apply click
 * to ABAccountsInfoViewModel. It then reacts to the view model's events. Base state and viewEvents
 * are observed once the view exists, and the observed view state drives the content. A
 * HideAllWarning event opens a bottom sheet whose white button confirms through onApplyConfirmed.
 * Close posts a fragment result and navigates up, and other fragments learn of that through
 * subscribeToABAccountsSettings, which listens on the same request key.
 */
package ru.zensabex.abaccount.presentation.info

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.abaccount.R
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.base.bottom.SimpleClick
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar

internal class ABAccountsInfoFragment : BaseComposeFragment() {

    private val viewModel by viewModel<ABAccountsInfoViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed and events are not handled for a dead view.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            onEvent(event)
        }
    }

    @Composable
    override fun FragmentContent() {
        val viewState by viewModel.viewState.observeAsState()

        // Until the view model emits a first state, the composable returns early and draws
        // nothing, not even the nav bar or the apply button.
        val state = viewState ?: return

        Column(modifier = Modifier.systemBarsPadding()) {
            // weight(1f) gives the scrolling content all height left in the column, which keeps
            // the apply block pinned below it.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                InitialStateNavBar.INITIAL_TRANSPARENT,
                ScrollStateNavBar.SCROLLED,
                title = LL.abaccount_settings_title,
                onBackClick = ::onBack
            ) {
                ABAccountsInfoView(
                    state = state,
                    onToggleHideAll = viewModel::onToggleHideAll,
                    onToggleHideZero = viewModel::onToggleHideZero,
                    onToggleAccount = viewModel::onToggleAccount,
                )
            }

            HorizontalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.apply)
                ),
                onButtonClick = viewModel::onApplyClick
            )
        }
    }

    private fun onEvent(event: Event) {
        when (event) {
            Event.HideAllWarning -> {
                showWarningApplySettings()
            }

            Event.Close -> {
                // The result is posted before navigating up so the fragment that registered
                // through subscribeToABAccountsSettings receives the flag when it becomes active
                // again.
                setFragmentResult()
                getJoinNavigator().navigateUp()
            }
        }
    }

    private fun showWarningApplySettings() {
        showDialog(
            SimpleBottomSheet.new(
                SimpleBottomSheetParams(
                    title = LL.abaccount_hide_accounts_title,
                    content = TextContent.Plain(LL.abaccount_hide_accounts_description),
                    redButton = getString(R.string.ab_account_settings_warning_cancel),
                    whiteButton = getString(R.string.ab_account_settings_warning_ok)
                ),
                onResult = { click ->
                    if (click == SimpleClick.WHITE) {
                        viewModel.onApplyConfirmed()
                    }
                }
            )
        )
    }

    companion object {

        private const val REQUEST = "ABAccountsInfo"
        private const val BUNDLE_KEY = "ABAccountsInfoKey"

        /**
         * Keeping this private means only this class can post the flag, and true marks that the
         * settings were applied.
         */
        private fun BaseFragment.setFragmentResult() {
            setFragmentResult(REQUEST, bundleOf(BUNDLE_KEY to true))
        }

        fun Fragment.subscribeToABAccountsSettings(listener: () -> Unit) {
            // The androidx extension registers on the parent fragment manager, the same one
            // setFragmentResult posts to. A missing key reads as false, so a bundle without the
            // flag never calls the listener.
            setFragmentResultListener(REQUEST) { _, bundle ->
                if (bundle.getBoolean(BUNDLE_KEY, false)) listener()
            }
        }
    }
}
