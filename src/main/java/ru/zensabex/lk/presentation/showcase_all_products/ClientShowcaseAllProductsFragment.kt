/*
 * Shows a scrolling product list with a sorting and filter bar laid over it. The bar hides while
 * the user scrolls down and shows again near the top or when scrolling up. State flows from the
 * view model's viewState into Compose through observeAsState. Clicks go to view model methods,
 * which answer with one-off viewEvents that onEvent turns into dialogs, bottom sheets or
 * navigation. Results from the full filter screen arrive through the subscription made in
 * onCreate, and sorting results arrive through the callback handed to the sorting sheet.
 */
package ru.zensabex.lk.presentation.showcase_all_products

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsEvent.ShowAboutIisInfo
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsEvent.ShowDisclaimer
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsEvent.ShowFilter
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsEvent.ShowProduct
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsEvent.ShowSorting
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsState.Show
import ru.zensabex.lk.presentation.showcase_all_products.view.ShowcaseAllFilter
import ru.zensabex.lk.presentation.showcase_all_products.view.ShowcaseAllViews
import ru.zensabex.lk.presentation.showcase_all_products.view.SortingTypeFilter
import ru.zensabex.lk.presentation.showcase_filter.ShowcaseFilterFragment
import ru.zensabex.lk.presentation.showcase_sorting.ShowcaseSortingBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ClientShowcaseAllProductsFragment : BaseComposeFragment() {

    private val args: ClientShowcaseAllProductsFragmentArgs by navArgs()

    /**
     * Built lazily from the navigation args, so the first access needs the fragment's arguments;
     * onCreate already reaches it through the filter subscription.
     */
    internal val viewModel by alfaViewModel { ShowcaseAllProductsViewModel(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Observed with viewLifecycleOwner, so events reach onEvent only while the view exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    @Composable
    override fun FragmentContent() {

        val scrollState = rememberScrollState()

        // Converted to pixels because scrollState.value is in pixels; at a density of 2 this
        // threshold is 180.
        val topPxPadding = 90.dp.dpToPx()

        // Keeps the previous scroll offset so the derivation below can tell the direction of
        // scrolling.
        val prevScrollValue = remember { mutableStateOf(0) }

        // Filters are shown while scrolling up or while close to the top
        val filterVisibility by remember {
            // Reruns when the scroll offset changes, compares it with the last recorded offset,
            // then stores the current one. From 400 to 350 the bar shows because 350 is below 400;
            // from 350 to 500 it hides because 500 is neither smaller nor under 180.
            derivedStateOf {
                val prevValue = prevScrollValue.value
                prevScrollValue.value = scrollState.value
                scrollState.value < prevValue || scrollState.value < topPxPadding
            }
        }

        val state by viewModel.viewState.observeAsState()

        // Null for any state other than Show, so the bar below renders nothing until content is
        // loaded.
        val showState = state as? Show

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
        ) {
            NavBar(
                title = stringResource(R.string.all_product),
                onBackClick = ::onBack
            )
            // The Box stacks children, so the filter column, declared later, is drawn over the top
            // of the scrolling list.
            Box {
                Column(
                    modifier = Modifier.verticalScroll(scrollState)
                ) {
                    ShowcaseAllViews(
                        state = state,
                        onIisBannerClick = viewModel::onIisBannerClick,
                        onProductClick = viewModel::onProductClick,
                        onDisclaimerClick = viewModel::onDisclaimerClick,
                        onFilterClick = viewModel::onFilterClick
                    )
                }
                Column(modifier = Modifier) {
                    AnimatedVisibility(
                        visible = filterVisibility,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        Column {
                            val filter = showState?.filter
                            // Both filter rows need the filter, so neither appears while showState
                            // or its filter is null.
                            if (filter != null) {
                                SortingTypeFilter(
                                    filter,
                                    viewModel::onSortingClick,
                                    viewModel::onFilterClick
                                )
                                ShowcaseAllFilter(
                                    filter = filter,
                                    onQuickTypeClick = viewModel::onQuickTypeClick,
                                    onQuickQualificationClick = viewModel::onQuickQualificationClick
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in ShowcaseFilterFragment's companion scope and sends filter results to
        // onFilterUpdated; registering it in onCreate ties it to the fragment rather than to each
        // new view.
        with(ShowcaseFilterFragment) {
            subscribeToFilterResult(viewModel::onFilterUpdated)
        }
    }

    private fun paintBars() {
        activity?.apply { setThemedSystemBarsColor() }
    }

    /**
     * Bar colours are applied again on every start, for example after returning from a screen that
     * changed them.
     */
    override fun onStart() {
        super.onStart()
        paintBars()
    }

    /**
     * Written as an expression body, so the when must cover every event type; adding a new event
     * type requires adding a branch here.
     */
    private fun onEvent(event: ShowcaseAllProductsEvent) = when (event) {

        is ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))

        is ShowFilter -> showFilter(event)

        is ShowSorting -> showSorting(event)

        is ShowProduct -> showProduct(event)

        is ShowAboutIisInfo -> jNav(NavigationScreen.AboutIisInfo(event.showButton))

    }

    /**
     * Opens the details screen for a single product identified by the event's id.
     */
    private fun showProduct(event: ShowProduct) {
        jNav(NavigationScreen.ShowcaseDetails(ProductDetailsArgs.Single(event.id)))
    }

    /**
     * Hands the event's searcher and current filter to the full filter screen; the edited filter
     * returns through the subscription made in onCreate.
     */
    private fun showFilter(event: ShowFilter) = with(event) {
        nav(
            ClientShowcaseAllProductsFragmentDirections.toFullFilter(
                searcher,
                filter
            )
        )
    }

    /**
     * Opens the sorting sheet with the current sorting; the user's choice goes back to
     * onSortingUpdate.
     */
    private fun showSorting(event: ShowSorting) = with(event) {
        showDialog(
            ShowcaseSortingBottomSheet.new(sorting, viewModel::onSortingUpdate)
        )
    }

}
