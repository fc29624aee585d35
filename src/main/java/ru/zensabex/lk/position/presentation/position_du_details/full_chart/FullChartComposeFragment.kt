/*
 * Shows a position chart full-screen in landscape, backed by a view model built from the
 * fragment's arguments. The composable tree observes the view model's position state and draws
 * nothing, a loading placeholder or the chart, forwarding every chart callback to the view model
 * as an action. The view model replies through view events, which processEvent turns into
 * finishing the host activity or opening a settings bottom sheet. getIntent is the entry point: it
 * packs a fragment factory and a landscape orientation into an intent for the container activity.
 */
package ru.zensabex.lk.position.presentation.position_du_details.full_chart

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionBottomV3
import ru.zensabex.lk.charts_common.presentation.views.RenderFullChartLoading
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.ChartContentPosition
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.hideSystemUI

class FullChartComposeFragment : BaseComposeFragment() {

    /**
     * Must be assigned before viewModel is first read, because the lazy factory captures args;
     * getIntent's factory sets it right after construction.
     */
    private var args: FullChartArgs by FragmentArgumentsDelegate()

    /**
     * ViewModelProvider returns an existing instance from this fragment's store if there is one,
     * so the factory lambda runs only when none exists yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            FullChartViewModel(args)
        })[FullChartViewModel::class.java]
    }

    override val customBackPress = true
    /**
     * Back does not pop the fragment directly; it sends HideFullScreen, the same action as the
     * chart's hide button, so both exits go through the view model.
     */
    override val onBackPressed: () -> Unit = { viewModel.action(FullChartViewAction.HideFullScreen) }

    @Composable
    override fun FragmentContent() {
        Content()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment has no activity, it returns before any observer is attached, so no
        // state or events are handled.
        activity?.run {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } ?: return

        observeBase(viewModel)
        // Bound to viewLifecycleOwner so events stop arriving once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer {
            processEvent(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so the system bars stay hidden after the screen returns to
        // the foreground.
        activity?.hideSystemUI()
    }

    @Composable
    private fun Content() {
        RenderPosition()
    }

    @Composable
    private fun RenderPosition() {
        val positionState by viewModel.positionViewState.observeAsState()
        val chipsScrollState = rememberScrollState()
        FullChartColumn {
            when {
                // The state is null until the LiveData first emits, which leaves the column empty;
                // the later branches can then use !! safely.
                positionState == null -> Unit
                positionState!!.showChartLoading -> {
                    RenderFullChartLoading()
                }
                else -> {
                    ChartContentPosition(
                        state = positionState!!,
                        isFullChart = true,
                        chipsScrollState = chipsScrollState,
                        onPeriodChanged = { viewModel.action(FullChartViewAction.OnPeriodChanged(it)) },
                        onSettingsClicked = { viewModel.action(FullChartViewAction.OnSettingsClicked) },
                        onCalendarClicked = {},
                        onChartClicked = { viewModel.action(FullChartViewAction.OnChartClicked(it)) },
                        onHideChartClicked = { viewModel.action(FullChartViewAction.HideFullScreen) },
                        onSwitchCurrencyClicked = { viewModel.action(FullChartViewAction.SwitchCurrencyClicked) },
                    )
                }
            }
        }
    }

    /**
     * Fills the screen with fixed 28dp side and 16dp vertical padding and stacks content from the
     * top-left.
     */
    @Composable
    private fun FullChartColumn(content: @Composable ColumnScope.() -> Unit) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 28.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }

    private fun processEvent(event: FullChartViewEvent) {
        when (event) {
            is FullChartViewEvent.HideFullScreen -> activity?.finish()
            is FullChartViewEvent.ShowPositionSettings -> {
                // The chosen settings come back as an OnChartSettingsPositionResult action, and
                // the last callback hides the system bars again.
                showDialog(ChartSettingsPositionBottomV3.new(event.args,
                    true,
                    { viewModel.action(FullChartViewAction.OnChartSettingsPositionResult(it)) },
                    { activity?.hideSystemUI() }
                ))
            }
        }
    }

    companion object {
        /**
         * The container activity creates the fragment from the factory extra, so args are set on
         * the new instance there rather than passed as a Bundle.
         */
        fun getIntent(context: Context, args: FullChartArgs): Intent {
            return Intent(context, FragmentContainerActivity::class.java).apply {
                // The container activity builds the fragment from this factory
                putExtra(FragmentFactory.FRAGMENT_FACTORY, object : FragmentFactory {
                    override fun createFragment(): Fragment {
                        return FullChartComposeFragment().apply {
                            this.args = args
                        }
                    }
                })
                // Asks the container activity for landscape as well, in addition to the
                // orientation the fragment sets in onViewCreated.
                putExtra("ARG_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        }
    }
}
