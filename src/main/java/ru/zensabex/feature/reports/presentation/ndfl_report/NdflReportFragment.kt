/*
 * Renders a Compose screen for ordering an NDFL report: the user picks a year in a single-select
 * filter and an address through an autocomplete bottom sheet, then orders or downloads the report.
 * NdflReportViewModel publishes NdflViewState, which FragmentContent draws, and one-off
 * NdflReportViewEvent values, which process turns into navigation, a dialog or a PDF viewer. User
 * actions go straight back to view model methods, so the fragment keeps no state of its own.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.presentation.ndfl_report.success.NdflSuccessArgs
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressBottomSheet
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.pdfViewer
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class NdflReportFragment: BaseComposeFragment() {

    /**
     * Created lazily on first access, after the fragment is attached; because the provider is
     * scoped to this fragment, it returns the same NdflReportViewModel after configuration changes
     * instead of building a new one through the factory.
     */
    private val viewModel: NdflReportViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { NdflReportViewModel() })[NdflReportViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.setThemedSystemBarsColor()
        }
        observeBase(viewModel)
        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed and a
        // recreated view does not add a second one.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts as null, so nothing is drawn until the view model has posted its
        // first state.
        viewModel.viewState.observeAsState().value?.let {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CC.background.primary)
                    .systemBarsPadding()
            ) {
                // weight(1f) gives the scrolling content all the height left over, which keeps the
                // button block pinned to the bottom of the column.
                NavBarContainer(
                    modifier = Modifier.weight(1f),
                    initialStateNavBar = InitialStateNavBar.INITIAL,
                    scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                    iconLeft = R.drawable.ic_chevron_left_24,
                    onBackClick = viewModel::onBackClicked
                ) {
                    ScreenTitle(
                        title = LL.report_ndfl_menu_title,
                        subtitle = LL.report_ndfl_detail_description
                    )
                    SegmentTitle(stringResource(id = R.string.ndfl_section_title))
                    Space(8.dp)
                    RenderYears(it)
                    Space(12.dp)
                    RenderSearchFullAddress(address = it.address) { viewModel.onSearchAddressClick() }
                }
                // The order button follows btnOrderIsActive from the state, while download is
                // enabled only once currentReportId is non-null.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(id = R.string.order),
                        enabled = it.btnOrderIsActive
                    ),
                    onButtonClick =  viewModel::onOrderClick,
                    secondaryButton = ButtonParams(
                        type = ButtonType.CLEAR_GRAY,
                        text = stringResource(id = R.string.download),
                        enabled = it.currentReportId != null
                    ),
                    onSecondaryButtonClick = viewModel::onDownloadClick
                )
            }
        }
    }

    /**
     * Maps each event to one platform action. The address sheet gets onSuggestSelected as its
     * callback, so a picked suggestion goes back to the view model. The success screen gets the
     * year as a string, for example 2023 becomes "2023". The PDF URI is passed to the viewer as a
     * string.
     */
    private fun process(event: NdflReportViewEvent) {
        when(event) {
            is NdflReportViewEvent.OnBack -> onBack()
            is NdflReportViewEvent.ShowAddressSearcher -> showDialog(
                AutocompleteAddressBottomSheet.new(event.value, viewModel::onSuggestSelected, null)
            )
            is NdflReportViewEvent.ShowSuccess -> nav(
                NdflReportFragmentDirections.toSuccess(
                    NdflSuccessArgs(
                        year = event.year.toString(),
                        address = event.address
                    )
                )
            )
            is NdflReportViewEvent.OpenPdf -> pdfViewer.showPdf(requireContext(), event.uri.toString())
        }
    }

    @Composable
    private fun RenderYears(state: NdflViewState) {
        // The years from the state become filter chips, with state.selectedYear marked as chosen,
        // and a tapped year is forwarded to onFilterItemClick.
        DenseFilterSingleSelect(
            items = getFilterItems(state.yearsList),
            selectedItem = state.selectedYear,
            onClick = { viewModel.onFilterItemClick(it) }
        )
    }

    @Composable
    private fun RenderSearchFullAddress(address: String, onClick: () -> Unit) {
        // The error flag is fixed at false, so this field never shows an error state, whatever
        // address it holds.
        Select(
            selectedValue = address,
            label = stringResource(id = R.string.delivery_address),
            isError = false,
            onClick = onClick
        )
    }

    @Composable
    private fun getFilterItems(list: List<Int>): List<FiltersItem<Int>> = list.map {
        FiltersItem(
            id = it,
            displayText = it.toString()
        )
    }
}
