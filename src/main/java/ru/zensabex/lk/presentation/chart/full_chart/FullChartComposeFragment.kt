/*
 * Shows a chart full-screen in landscape, choosing the analytics, client-product or showcase
 * layout by which FullChartArgs variant the fragment was built with. The companion's getIntent
 * puts a new fragment with those args into FragmentContainerActivity, and the lazily built
 * FullChartViewModel takes the same args. Each layout reads its own nullable LiveData state from
 * the view model and turns user input into FullChartViewAction calls. The view model answers
 * through viewEvents, which processEvent handles by finishing the activity or opening the product
 * settings sheet. The sheet's results go back to the view model as further actions.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductBottomV3
import ru.zensabex.lk.charts_common.presentation.views.RenderFullChartLoading
import ru.zensabex.lk.presentation.chart.full_chart.views.ChartAnalyticsContent
import ru.zensabex.lk.presentation.chart.full_chart.views.ChartContentClientProduct
import ru.zensabex.lk.presentation.chart.full_chart.views.ChartContentShowcase
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.hideSystemUI

/**
 * Фрагмент полноэкранного графика.
 */
internal class FullChartComposeFragment : BaseComposeFragment() {

    /**
     * Set by getIntent's factory before the fragment is used, and read by the view model factory
     * and by Content to pick the layout.
     */
    private var args: FullChartArgs by FragmentArgumentsDelegate()
    /**
     * Built on first access, and the ViewModelProvider is scoped to this fragment. The factory
     * lambda, and so the read of args, runs only when the provider has no FullChartViewModel for
     * this owner yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                FullChartViewModel(args = args)
            }
        ).get(FullChartViewModel::class.java)
    }

    override val customBackPress = true
    /**
     * Back does not close the screen directly. It sends HideFullScreen to the view model, and the
     * activity finishes only when a HideFullScreen event comes back through processEvent.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.action(FullChartViewAction.HideFullScreen)
    }

    @Composable
    override fun FragmentContent() {
        Content()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // apply returns the activity itself, so the elvis return fires only when no activity is
        // attached, and then neither observer is registered.
        activity?.apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } ?: return
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties the event subscription to the view, so events
        // stop arriving once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, { processEvent(it) })
    }

    override fun onResume() {
        super.onResume()
        // System UI is hidden again on every resume, so returning to the screen restores
        // full-screen mode.
        activity?.hideSystemUI()
    }

    @Composable
    private fun Content() {
        // The when covers every FullChartArgs variant, so each launch draws exactly one of the
        // three layouts.
        when (args) {
            is FullChartArgs.Analytics -> RenderAnalytics()
            is FullChartArgs.ClientProduct -> RenderClientProduct()
            is FullChartArgs.Showcase -> RenderShowcase()
        }
    }

    @Composable
    private fun RenderAnalytics() {
        // The safe-call chain yields null both when this state LiveData is absent and before it
        // has a first value. The null branch then leaves the column empty.
        val state = viewModel.analyticsViewState?.observeAsState()?.value
        // Remembered outside FullChartColumn, so the chip row keeps its scroll offset when new
        // Show states recompose the content.
        val chipsScrollState = rememberScrollState()
        FullChartColumn {
            when (state) {
                null -> {}
                is PortfolioChartFieldState.Loading -> {
                    RenderFullChartLoading()
                }
                is PortfolioChartFieldState.Show -> {
                    ChartAnalyticsContent(
                        isFullChart = true,
                        state = state,
                        chipsScrollState = chipsScrollState,
                        onPeriodChanged = { period ->
                            viewModel.action(FullChartViewAction.OnPeriodChanged(period))
                        },
                        onSettingsClicked = {
                            viewModel.action(FullChartViewAction.OnSettingsClicked)
                        },
                        onCalendarClicked = {},
                        onChartClicked = { data ->
                            viewModel.action(FullChartViewAction.OnChartClicked(data))
                        },
                        onHideChartClicked = {
                            viewModel.action(FullChartViewAction.HideFullScreen)
                        },
                        onSwitchCurrencyClicked = {
                            viewModel.action(FullChartViewAction.SwitchCurrencyClicked)
                        },
                    )
                }
            }
        }
    }

    @Composable
    private fun RenderShowcase() {
        // Same pattern as the analytics layout, but the showcase content takes no currency-switch
        // callback.
        val state = viewModel.showcaseViewState?.observeAsState()?.value
        val chipsScrollState = rememberScrollState()
        FullChartColumn {
            when (state) {
                null -> {}
                is AdsChartFieldState.Loading -> {
                    RenderFullChartLoading()
                }
                is AdsChartFieldState.Show -> {
                    ChartContentShowcase(
                        isFullChart = true,
                        state = state,
                        chipsScrollState = chipsScrollState,
                        onPeriodChanged = { period ->
                            viewModel.action(FullChartViewAction.OnPeriodChanged(period))
                        },
                        onSettingsClicked = {
                            viewModel.action(FullChartViewAction.OnSettingsClicked)
                        },
                        onCalendarClicked = {},
                        onChartClicked = { data ->
                            viewModel.action(FullChartViewAction.OnChartClicked(data))
                        },
                        onHideChartClicked = {
                            viewModel.action(FullChartViewAction.HideFullScreen)
                        },
                    )
                }
            }
        }
    }

    @Composable
    private fun RenderClientProduct() {
        // Here the loading placeholder appears for the Initial state and also for a Show state
        // whose loading flag is set.
        val state = viewModel.clientProductViewState?.observeAsState()?.value
        val chipsScrollState = rememberScrollState()
        FullChartColumn {
            when (state) {
                null -> {}
                is ClientProductChartStateV3.Initial -> {
                    RenderFullChartLoading()
                }
                is ClientProductChartStateV3.Show -> {
                    // A Show state with loading true gets the placeholder instead of the previous
                    // chart. The chart content returns only when a Show with loading false is
                    // observed.
                    if (state.loading) {
                        // The pays placeholder shows only when both withShares and chartBtnIsYourMoney
                        // are set. Otherwise the loading placeholder appears without it.
                        RenderFullChartLoading(
                            withPays = state.withShares && state.chartBtnIsYourMoney
                        )
                    } else {
                        ChartContentClientProduct(
                            isFullChart = true,
                            state = state,
                            chipsScrollState = chipsScrollState,
                            onPeriodChanged = { newPeriod ->
                                viewModel.action(
                                    FullChartViewAction.OnPeriodChanged(
                                        newPeriod
                                    )
                                )
                            },
                            onSettingsClicked = {
                                viewModel.action(FullChartViewAction.OnSettingsClicked)
                            },
                            onCalendarClicked = {},
                            onChartClicked = { data ->
                                viewModel.action(FullChartViewAction.OnChartClicked(data))
                            },
                            onHideChartClicked = {
                                viewModel.action(FullChartViewAction.HideFullScreen)
                            },
                            onSwitchCurrencyClicked = {
                                viewModel.action(FullChartViewAction.SwitchCurrencyClicked)
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun FullChartColumn(content: @Composable ColumnScope.() -> Unit) {
        // Shared container for all three layouts: it fills the screen on the primary background
        // with 16 dp vertical and 28 dp horizontal padding, and stacks content from the top-left.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary)
                .padding(
                    vertical = 16.dp,
                    horizontal = 28.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }

    private fun processEvent(event: FullChartViewEvent) {
        when (event) {
            is FullChartViewEvent.HideFullScreen -> {
                // Finishing the host activity, not popping the fragment, ends the screen because
                // the fragment is the only content of the container activity built in getIntent.
                activity?.finish()
            }
            is FullChartViewEvent.ShowProductSettings -> {
                // The settings sheet sends every type and pays toggle, and its final result on
                // done, straight back to the view model as actions. Its dismiss handler hides the
                // system UI again, restoring full-screen mode after the sheet closes.
                showDialog(
                    ChartSettingsProductBottomV3.new(
                        args = event.args,
                        fixMaxWidth = true,
                        onTypeSwitched = { viewModel.action(FullChartViewAction.OnTypeSwitched(it)) },
                        onPaysSwitched = { viewModel.action(FullChartViewAction.OnPaysSwitched(it)) },
                        onDoneClicked = {
                            viewModel.action(FullChartViewAction.OnChartSettingsProductResult(it))
                        },
                        onDismiss = {
                            activity?.hideSystemUI()
                        }
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The factory object captures args and creates a fresh fragment each time it is invoked.
         * Landscape is also requested here for the container activity, in addition to the
         * orientation set in onViewCreated.
         */
        fun getIntent(context: Context, args: FullChartArgs): Intent {
            return FragmentContainerActivity.getIntent(
                context = context,
                fragmentFactory = object : FragmentFactory {
                    override fun createFragment(): Fragment {
                        return FullChartComposeFragment().apply {
                            // Assigned through the delegated property before the fragment is
                            // returned, so args is available before the fragment first uses it.
                            this.args = args
                        }
                    }
                },
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            )
        }
    }
}
