/*
 * Shows a warning before a product sale and reports the user's decision back to the screen that
 * opened it. Button clicks in the view become SellWarningViewAction values sent to
 * SellWarningViewModel. The view model answers with SellWarningViewEvent values, which
 * processEvent turns into navigation, a contacts bottom sheet or a fragment result. A result
 * travels under REQUEST_KEY as a SellWarningResult in a Bundle, and posting it is always followed
 * by leaving the screen. The opening fragment receives results by calling
 * subscribeToSellWarningResult.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs

import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ContactAction
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

/**
 * Уникальный ключ запроса данных для [SellWarningDuFragment].
 */
private const val REQUEST_KEY = "SellWarningFragment"

/**
 * Ключ элемента [android.os.Bundle] для результата для [SellWarningDuFragment].
 */
private const val BUNDLE_KEY_RESULT = "bundle_key_sell_warning_result"

/**
 * [BaseComposeFragment] окна предупреждения о продаже продукта.
 *
 * @constructor Создаёт новый экземпляр [SellWarningDuFragment].
 */
class SellWarningDuFragment : BaseComposeFragment() {

    private val fragmentArgs: SellWarningDuFragmentArgs by navArgs()

    /**
     * The view model is built from the same args the composable view shows, so both work from one
     * set of sale parameters.
     */
    private val viewModel: SellWarningViewModel by alfaViewModel {
        SellWarningViewModel(fragmentArgs.args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        with(viewModel) {
            // Tied to viewLifecycleOwner rather than to the fragment, so observation ends when the
            // view is destroyed.
            viewEvents.observe(viewLifecycleOwner) { event ->
                processEvent(event)
            }
        }
    }

    @Composable
    override fun FragmentContent() = with(fragmentArgs.args) {
        SellWarningFragmentView(
            args = this,
            onBackClicked = ::onBack,
            onConsultClicked = {
                viewModel.action(SellWarningViewAction.OnConsultClick)
            },
            onContinueClicked = {
                viewModel.action(SellWarningViewAction.OnContinueClick)
            }
        )
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning from another screen restores the light bars; the safe
        // call skips this when the fragment has no activity.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun processEvent(event: SellWarningViewEvent) {
        when (event) {
            is SellWarningViewEvent.ContactInvestManager -> {
                // A contact picked in the bottom sheet reaches this point only after a round trip
                // through the view model.
                onContactOptionSelected(event.contactAction)
            }

            is SellWarningViewEvent.ShowInvestManagerContacts -> {
                showInvestManagerContacts(event.investManager)
            }

            is SellWarningViewEvent.ShowRequestConsultationSuccess -> {
                showRequestConsultationSuccess()
            }

            is SellWarningViewEvent.ContinueSell -> {
                continueSell()
            }

            is SellWarningViewEvent.CancelSell -> {
                // Leaves without posting a result, so the subscriber's listener is not called.
                onBack()
            }
        }
    }

    private fun showInvestManagerContacts(investManager: InvestManager) {
        // The picked ContactAction is sent to the view model instead of being handled here.
        showDialog(
            InvestManagerContactsBottomSheet.newInstance(
                investManager = investManager,
                showPhoto = false,
                eventSource = EventSource.SELL_WARNING
            ) { contactAction ->
                viewModel.action(SellWarningViewAction.OnContactOptionSelected(contactAction))
            }
        )
    }

    private fun showRequestConsultationSuccess() {
        // Moves forward to the success screen; no result is posted on this path.
        SellWarningDuFragmentDirections.toSellWarningRequestConsultationSuccessFragment().nav()
    }

    /**
     * The subscriber tells the outcomes apart by which field is set: sellContinue here,
     * contactAction for a chosen contact.
     */
    private fun continueSell() {
        setResult(
            sellWarningResult = SellWarningResult(
                continueSell = true
            )
        )
    }

    private fun onContactOptionSelected(contactAction: ContactAction) {
        setResult(
            sellWarningResult = SellWarningResult(
                contactAction = contactAction
            )
        )
    }

    private fun setResult(sellWarningResult: SellWarningResult) {
        // The result is posted before onBack, so it is already stored under REQUEST_KEY when this
        // screen closes.
        setSellWarningResult(sellWarningResult)
        onBack()
    }

    /**
     * Компаньон [SellWarningDuFragment].
     */
    companion object {

        /**
         * Устанавливает результат работы с [SellWarningDuFragment].
         *
         * @param sellWarningResult Информация о выбранном варианте.
         */
        private fun Fragment.setSellWarningResult(sellWarningResult: SellWarningResult) {
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(BUNDLE_KEY_RESULT to sellWarningResult)
            )
        }

        /**
         * Подписывается на сообщения с результатами работы с [SellWarningDuFragment].
         *
         * @param listener Колбэк для всех сообщений.
         */
        fun Fragment.subscribeToSellWarningResult(listener: (SellWarningResult) -> Unit) {
            // Listens on the caller's parentFragmentManager, which is the same manager this
            // fragment posts to when it is shown through it; registering again for REQUEST_KEY
            // replaces the earlier listener.
            setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                val result = bundle.getSerializable(BUNDLE_KEY_RESULT) as? SellWarningResult

                if (result != null) listener.invoke(result)
            }
        }
    }
}
