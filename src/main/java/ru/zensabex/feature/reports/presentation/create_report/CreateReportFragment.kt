/*
 * Hosts the create-report screen. A Compose layout renders the view model's state and passes user
 * input on to view model callbacks. One-shot view events coming back from the view model open the
 * date, product or currency pickers as bottom sheets, whose choices go back to the view model.
 * When a report request event arrives, the fragment posts a Boolean success result under a shared
 * request key and navigates back. Other fragments receive that result through
 * subscribeToCreateReportResult.
 */
package ru.zensabex.feature.reports.presentation.create_report

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.feature.reports.presentation.pick_products.PickProductsArgs
import ru.zensabex.feature.reports.presentation.pick_products.PickProductsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.common.bottom.PickCurrencyBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel

/**
 * The sender and the listener in the companion must use this same key, or the result is never
 * delivered.
 */
private const val REQUEST_KEY = "create_report_request"
/**
 * The bundle key under which the Boolean success flag is stored and read back.
 */
private const val BUNDLE_KEY_RESULT = "create_report_args"



class CreateReportFragment : BaseComposeFragment() {

    private val args: CreateReportFragmentArgs by navArgs()
    /**
     * Created lazily from the navigation argument, so navigation arguments must be available the
     * first time the view model is accessed.
     */
    private val viewModel: CreateReportViewModel by alfaViewModel { CreateReportViewModel(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so
        // dialogs are not shown on a dead view.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the state LiveData holds a value; after that, each new state
        // recomposes the screen.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back is handled by the fragment itself; every other input is forwarded directly to
            // the matching view model method.
            CreateReportView(
                state = state,
                onBackClick = ::onBack,
                onInputDate = viewModel::onInputDate,
                onInputPeriod = viewModel::onInputPeriod,
                onChangeFilterPeriod = viewModel::onChangeFilterPeriod,
                onShowDatePicker = viewModel::showDatePicker,
                onSelectProducts = viewModel::showProductPicker,
                onSelectAllProductsToggle = viewModel::onSelectAllProductsToggle,
                onSelectCurrency = viewModel::showCurrencyPicker,
                onReportBlockToggle = viewModel::onReportBlockToggle
            )
            // The button's enabled flag is recomputed from the current state on every
            // recomposition.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(ru.zensabex.feature.reports.R.string.reports_create_new_report),
                    enabled = state.isCreateButtonAvailable()
                ),
                onButtonClick = viewModel::onGenerateReport
            )
        }
    }

    private fun process(event: CreateReportViewEvent) {
        when (event) {
            is CreateReportViewEvent.PickProducts -> showProductsPicker(event)
            is CreateReportViewEvent.PickCurrency -> showCurrencyPicker(event)
            is CreateReportViewEvent.PickDatePeriod -> showPeriodPicker(event)
            is CreateReportViewEvent.ReportRequested -> {
                // The result is posted before navigating back so that it is stored under
                // REQUEST_KEY for the listening fragment.
                setCreateReportResult(event.isSuccess)
                onBack()
            }
        }
    }

    private fun showPeriodPicker(event: CreateReportViewEvent.PickDatePeriod) {
        // isPeriodToFrom selects a range calendar; otherwise a single-date calendar opens and
        // preselects only the period's from date, or nothing when there is no selected period.
        // Both calendars are limited to availablePeriod and report to different view model
        // callbacks.
        if (event.isPeriodToFrom) {
            showDialog(
                CalendarBottomSheet.datePeriodSelect(
                    validPeriod = event.availablePeriod,
                    selectedPeriod = event.selectedPeriod,
                    onDatePicked = viewModel::processPeriodPicked
                )
            )
        } else {
            showDialog(
                CalendarBottomSheet.singleSelect(
                    validPeriod = event.availablePeriod,
                    selectedDate = event.selectedPeriod?.from,
                    onDatePicked = viewModel::processDatePicked
                )
            )
        }
    }

    /**
     * The event's product lists, unavailable products, current selection and single-select flag
     * are copied into PickProductsArgs, and the picked products return through
     * processProductsPicked.
     */
    private fun showProductsPicker(event: CreateReportViewEvent.PickProducts) {
        showDialog(
            PickProductsBottomSheet.newInstance(
                PickProductsArgs(
                    funds = event.availableFunds,
                    contracts = event.availableContracts,
                    iis = event.availableIis,
                    unavailableProducts = event.unavailableProducts,
                    selectedProductIds = event.selectedProductIds,
                    singleSelect = event.singleSelect
                ),
                viewModel::processProductsPicked
            )
        )
    }

    /**
     * The currency applied in the sheet is passed to processCurrencyPicked.
     */
    private fun showCurrencyPicker(event: CreateReportViewEvent.PickCurrency) {
        showDialog(
            PickCurrencyBottomSheet.new(
                selected = event.selectedCurrency,
                currencies = event.availableCurrencies,
                onApplyClicked = { viewModel.processCurrencyPicked(it) }
            )
        )
    }

    companion object {

        /**
         * Private, so only this fragment can post the create-report result; here it is called with
         * this fragment as the receiver.
         */
        private fun BaseFragment.setCreateReportResult(result: Boolean) {
            this.setFragmentResult(
                REQUEST_KEY,
                bundleOf(BUNDLE_KEY_RESULT to result)
            )
        }

        /**
         * Any BaseFragment can register for the result. The listener runs only when the bundle
         * holds a Boolean under BUNDLE_KEY_RESULT; otherwise the safe cast yields null and the
         * listener is skipped.
         */
        fun BaseFragment.subscribeToCreateReportResult(listener: (Boolean) -> Unit) {
            setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                val isSuccess = bundle.getSerializable(BUNDLE_KEY_RESULT) as? Boolean
                isSuccess?.let(listener)
            }
        }
    }
}
