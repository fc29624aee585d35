/*
 * Hosts the success screen in Compose and builds its view model from the accounts passed in the
 * navigation arguments. The fragment renders the view model's state, and routes action taps and
 * back presses to the view model. It then reacts to the events the view model emits. A Close event
 * posts the new account status as the screen's result, then navigates back to main.
 */
package ru.zensabex.abaccount.presentation.success

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KFunction
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.presentation.navigation.ABResult
import ru.zensabex.abaccount.presentation.navigation.setSurveyResult
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment

class ABSuccessFragment: BaseComposeFragment() {

    private val args by navArgs<ABSuccessFragmentArgs>()
    /**
     * Koin passes the accounts from the navigation args into the view model, so the args are read
     * when the view model is first used.
     */
    private val viewModel by viewModel<ABSuccessViewModel> {
        parametersOf(args.args.accounts)
    }
    /**
     * Back presses go to the view model instead of popping the stack directly.
     */
    override val onBackPressed: () -> Unit
        get() = viewModel::onBack

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        // Draws nothing while the observed state is still null.
        val state = viewModel.viewState.observeAsState().value ?: return
        ABSuccessView(
            accounts = state,
            onActionClick = viewModel::onActionClick,
            onBack = viewModel::onBack
        )
    }

    private fun onEvent(event: ABSuccessEvent) {
        when(event) {
            is ABSuccessEvent.Close -> close(event)
        }
    }

    private fun close(closeEvent: ABSuccessEvent.Close) {
        // Sets the result before leaving the screen, so it is in place when navigation back to
        // main happens.
        setSurveyResult(ABResult.NewStatus(closeEvent.accounts))
        getJoinNavigator().backToMain()
    }
}
