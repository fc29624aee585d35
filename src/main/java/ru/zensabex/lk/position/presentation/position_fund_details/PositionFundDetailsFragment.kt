/*
 * Shows a fund position as a Compose screen inside a fragment: a collapsing toolbar holds the nav
 * bar and the selected account, above a tab row and a horizontal pager with an info page and a
 * purchases page. The view model owns all state, and the composables read its tabsState and
 * infoState LiveData. User input goes back to it as PositionFundDetailsViewAction values. One-off
 * events from viewEvents open the accounts bottom sheet, and the chosen account returns as
 * OnAccountsChanged. The tab row and the pager stay in step only through activeTab in tabsState.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.observe
import androidx.navigation.fragment.navArgs
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab
import ru.zensabex.lk.position.presentation.common.PositionTabs
import ru.zensabex.lk.position.presentation.position_fund_details.views.FundPositionAccounts
import ru.zensabex.lk.position.presentation.position_fund_details.views.FundPositionInfo
import ru.zensabex.lk.position.presentation.position_fund_details.views.FundPositionPurchase
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.copyToClipboard
import ru.zensabex.ui.utils.setThemedSystemBarsColor

internal class PositionFundDetailsFragment : BaseComposeFragment() {
    /**
     * Keeps the last toast shown so the next one can cancel it rather than wait behind it.
     */
    private var toast: Toast? = null

    private val args: PositionFundDetailsFragmentArgs by navArgs()

    /**
     * Built from the navigation args, whose args field is cast to NewFundDetailsArgs, so any other
     * subtype throws ClassCastException the first time viewModel is read.
     */
    private val viewModel: PositionFundDetailsViewModel by alfaViewModel {
        PositionFundDetailsViewModel(args.args as PositionFundDetailsArgs.NewFundDetailsArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Tied to viewLifecycleOwner, so the observer is dropped with the view and is not added
        // twice when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
    }

    /**
     * Copies the text with an empty clip label, then confirms with a toast whose message is
     * formatted with the copied text.
     */
    private fun copyToClipboard(str: String) {
        requireContext().copyToClipboard("", str)
        showToast(getString(R.string.debug_info_text_was_copied, str))
    }

    private fun showToast(msg: String) {
        // Cancelling first means several quick copies show only the latest message instead of a
        // queue of toasts.
        toast?.cancel()
        toast = Toast.makeText(
            requireContext(),
            msg,
            Toast.LENGTH_SHORT
        ).also {
            it.show()
        }
    }

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
        ) {
            // The Header is the collapsing toolbar and the tab row with the pager is the scrolling
            // body, with the ExitUntilCollapsed strategy.
            CollapsingToolbarScaffold(
                modifier = Modifier.fillMaxSize(),
                state = rememberCollapsingToolbarScaffoldState(),
                scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                toolbar = {
                    Header()
                },
            ) {
                Column {
                    FundPositionTabs()
                    RenderPagerTabs()
                }
            }
        }
    }

    @Composable
    internal fun Header() {
        // The subtitle comes from tabsState and stays empty until that state first has a value.
        NavBar(
            title = stringResource(id = R.string.position_details_pif_title),
            subtitle = viewModel.tabsState.observeAsState().value?.title ?: "",
            onBackClick = this@PositionFundDetailsFragment::onBack,
        )
        Column {
            // Offsets the account cell 74 dp down inside the toolbar content, below the NavBar.
            Spacer(modifier = Modifier.height(74.dp))
            FundPositionAccounts()
        }
    }

    @Composable
    internal fun FundPositionAccounts() {
        // A shimmer stands in until infoState has a value, and severalAccounts is true only for
        // more than one account: 2 accounts give true, 1 gives false.
        viewModel.infoState.observeAsState().value?.let {
            FundPositionAccounts(
                selected = it.selectedAccount,
                severalAccounts = it.accounts.size > 1,
                onAccountsClicked = {
                    viewModel.action(
                        PositionFundDetailsViewAction.OnAccountsClicked
                    )
                },
            )
        } ?: CellShimmer()

    }

    @Composable
    private fun FundPositionTabs() {
        // Nothing is drawn until tabsState has a value, and a tap only sends OnSwitchTab, so the
        // highlighted tab changes once the view model updates activeTab.
        viewModel.tabsState.observeAsState().value?.let {
            PositionTabs(
                tabs = it.tabs,
                activeTab = it.activeTab,
                onTabClicked = { tab ->
                    viewModel.action(
                        PositionFundDetailsViewAction.OnSwitchTab(tab)
                    )
                },
            )
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun RenderPagerTabs() {
        viewModel.tabsState.observeAsState().value?.let {
            val tab = it.activeTab
            val tabs = it.tabs
            // indexOf gives -1 when activeTab is not in tabs, and coerceAtLeast(0) turns that into
            // page 0 for the initial page.
            val index = tabs.indexOf(tab)

            // The remembered state outlives recompositions, so initialPage counts only on first
            // composition, and later tab changes reach the pager through the effect below.
            val pagerState = rememberPagerState(
                initialPage = index.coerceAtLeast(0),
                pageCount = {
                    tabs.size
                },
            )

            PagerTabsContent(pagerState, tabs)

            // Keyed on the active tab, so the scroll runs only when the view model switches tabs.
            // A page settled by swiping is sent back as OnSwitchTab, so the active tab follows it.
            LaunchedEffect(tab) {
                pagerState.animateScrollToPage(index)
            }

            // With tabs [INFO, PURCHASES] and INFO active, a swipe settling on page 1 sends
            // OnSwitchTab(PURCHASES). When the settled page already matches the active tab, as
            // after the programmatic scroll, nothing is sent, so the two effects do not trigger
            // each other endlessly.
            LaunchedEffect(pagerState.settledPage) {
                val settledTab = tabs[pagerState.settledPage]
                if (settledTab != tab) {
                    viewModel.action(
                        PositionFundDetailsViewAction.OnSwitchTab(settledTab)
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun PagerTabsContent(
        pagerState: PagerState,
        tabs: List<PositionDetailsTab>,
    ) {
        // Read once for every page and may be null: the info page gets it as is, while the
        // purchases page falls back to an empty map.
        val status = viewModel.infoState.observeAsState().value

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .background(CC.background.primary),
        ) {
            val tab = tabs[it]
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Only INFO and PURCHASES have content, and any other tab in the list gets an
                // empty page.
                when (tab) {
                    // Hint icons show their dialog text, or an empty string when it is null.
                    // Currency tabs send InfoCurrencyChanged, and tapped text is copied to the
                    // clipboard.
                    PositionDetailsTab.INFO -> FundPositionInfo(
                        state = status,
                        onIconClicked = { dialog, anchor ->
                            showHint(
                                anchor,
                                dialog ?: "",
                                null,
                            )
                        },
                        onTabClicked = {
                            viewModel.action(
                                PositionFundDetailsViewAction.InfoCurrencyChanged(it)
                            )
                        },
                        onTextClicked = { copyToClipboard(it) },
                    )

                    // The purchases page gets the purchases map, and its click sends
                    // OnBoughtClicked.
                    PositionDetailsTab.PURCHASES -> FundPositionPurchase(
                        status?.purchases ?: emptyMap()
                    ) {
                        viewModel.action(
                            PositionFundDetailsViewAction.OnBoughtClicked
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Only ShowAccountsBottom is handled: the sheet gets the event's accounts and hands the chosen
     * one back as OnAccountsChanged.
     */
    private fun processEvent(event: PositionFundDetailsViewEvent) {
        when (event) {
            is PositionFundDetailsViewEvent.ShowAccountsBottom -> showDialog(
                FundPositionAccountsBottomSheet.new(event.accounts) {
                    viewModel.action(
                        PositionFundDetailsViewAction.OnAccountsChanged(it)
                    )
                }
            )
        }
    }
}
