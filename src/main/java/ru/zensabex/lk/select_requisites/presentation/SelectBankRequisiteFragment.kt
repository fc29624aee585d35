/*
 * Provides a shared Compose fragment for picking a bank requisite, leaving the view model, titles,
 * description and next-step navigation to subclasses. The view model is built lazily and feeds
 * both paths: its state is rendered in FragmentContent, and its one-off events are observed in
 * onViewCreated and routed by processEvent. The OTP launcher is registered in onCreate, and each
 * OtpResult goes to the subclass hook first and then to the view model.
 */
package ru.zensabex.lk.select_requisites.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

abstract class SelectBankRequisiteFragment : BaseComposeFragment() {

    /**
     * ViewModelProvider calls the factory only when the fragment's store holds no instance yet, so
     * createViewModel is not re-run for a view model that is already stored.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { createViewModel() })
            .get(SelectBankRequisiteViewModel::class.java)
    }

    override val onBackPressed: () -> Unit = { viewModel.onBackPress() }

    /**
     * OTP
     */
    protected var otp: ActivityResultLauncher<SecureAction>? = null

    abstract fun createViewModel(): SelectBankRequisiteViewModel

    abstract fun navigateNext(destination: SaleDestination)

    abstract fun getTitles(stepper: Pair<Int, Int>?): Pair<String, String>

    open fun onOtpResult(result: OtpResult) {}

    /**
     * Returns an empty description by default, so subclasses that show none need not override it.
     */
    open fun getDescription(accountStep: Boolean): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * OTP
         */
        otp = otpFragmentView.registerOtpContract(this) {
            // Results that are not OtpResult are ignored.
            if (it is OtpResult) {
                onOtpResult(it)
                viewModel.onOtpResult(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to viewLifecycleOwner so the observer is removed with the view and is not stacked
        // when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the first state is emitted.
        val state = viewModel.viewState.observeAsState().value ?: return
        val titles = getTitles(state.stepper)
        SelectBankRequisiteView(
            state = state,
            title = titles.first,
            subtitle = titles.second,
            description = getDescription(state.isAccountState),
            viewModel = viewModel
        )
    }

    override fun onStart() {
        super.onStart()

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    //region Private methods
    private fun processEvent(event: SelectBankRequisiteEvent) {
        when (event) {
            is SelectBankRequisiteEvent.Close -> onBack()
            is SelectBankRequisiteEvent.ShowAccountRegistration -> NavigationScreen.ABAccountRegistration(event.url).jNav()
            is SelectBankRequisiteEvent.Otp -> otp?.launch(event.action)
            is SelectBankRequisiteEvent.RequestFocus -> {}
            is SelectBankRequisiteEvent.ToNextStep -> {
                // Hides the keyboard left open by account entry before leaving the screen.
                hideKeyboard()
                navigateNext(event.destination)
            }
        }
    }
    //endregion
}
