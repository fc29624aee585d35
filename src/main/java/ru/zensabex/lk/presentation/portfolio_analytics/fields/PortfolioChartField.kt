/*
 * A ConstraintLayout that inflates an analytics header, hosts the portfolio chart in a ComposeView
 * and shows an inputs/outputs summary below it, redrawing both whenever `state` changes. Assigning
 * a new state calls render, which swaps the Compose content between a loading placeholder and the
 * chart and updates inputsOutputsField. Taps on the chart and on the inputs/outputs field become
 * PortfolioAnalyticsViewAction values sent to `listener`; while `listener` is null those actions
 * are dropped.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.getDate
import ru.zensabex.lk.charts_common.presentation.views.RenderSmallChartLoading
import ru.zensabex.lk.presentation.chart.full_chart.views.ChartAnalyticsContent
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioChartListener
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView

class PortfolioChartField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var hintable: Hintable? = null

    var listener: PortfolioChartListener? = null

    /**
     * Assigning an equal value does nothing. render runs before the backing field is updated, so
     * it must use its parameter rather than `state`.
     */
    var state: PortfolioChartFieldState = PortfolioChartFieldState.Loading
        set(value) {
            if (field == value) return
            render(value)
            field = value
        }

    /**
     * Called after the listener is notified of a chart tap; defaults to doing nothing.
     */
    var onChartClicked: (ChartOutputData) -> Unit = {}

    private val allChart: ComposeView
    private val bubble: ComposeView
    private val inputsOutputsField: InputsOutputsField
    private val yellowViews: ComposeView

    init {
        // The layout must be inflated before the findViewById lookups below, or they would find no
        // views.
        inflateView(R.layout.field_analytics_header)
        allChart = findViewById(R.id.allChart)
        bubble = findViewById(R.id.bubble)
        inputsOutputsField = findViewById(R.id.inputsOutputsField)
        yellowViews = findViewById(R.id.yellowViews)
        // The setter does not run for the initial value, so the starting Loading state is rendered
        // explicitly here.
        render(state)

        inputsOutputsField.onInputClick = {
            listener?.action(PortfolioAnalyticsViewAction.Chart.OnInputsClicked)
        }
        inputsOutputsField.onOutputClick = {
            listener?.action(PortfolioAnalyticsViewAction.Chart.OnOutputsClicked)
        }
        inputsOutputsField.onCollapseBtnClicked = {
            listener?.action(PortfolioAnalyticsViewAction.Chart.OnInputOutputClicked)
        }
    }


    /**
     * Passes the same hint host to inputsOutputsField, with one hint text for inputs and one for
     * outputs.
     */
    fun setHintable(hintable: Hintable) {
        this.hintable = hintable

        inputsOutputsField.setHintable(
            hintable = hintable,
            hintableText1 = getString(R.string.product_details_hint_inputs),
            hintableText2 = getString(R.string.product_details_hint_outputs),
        )
    }

    private fun render(state: PortfolioChartFieldState) {
        // Each render replaces the whole composable content of allChart with the branch for the
        // new state.
        allChart.setThemedContent {

            val scrollState = rememberScrollState()

            when (state) {

                PortfolioChartFieldState.Loading -> {
                    // withPays is always false here, as isFullChart is in the Show branch.
                    RenderSmallChartLoading(withPays = false)
                }

                is PortfolioChartFieldState.Show -> {
                    ChartAnalyticsContent(
                        chipsScrollState = scrollState,
                        state = state,
                        isFullChart = false,
                        onPeriodChanged = {
                            listener?.action(PortfolioAnalyticsViewAction.Chart.OnPeriodChanged(it))
                        },
                        onSwitchCurrencyClicked = {
                            listener?.action(PortfolioAnalyticsViewAction.Chart.PickNextCurrency)
                        },
                        onCalendarClicked = {
                            listener?.action(PortfolioAnalyticsViewAction.Chart.OnCalendarClicked)
                        },
                        onChartClicked = {
                            listener?.action(PortfolioAnalyticsViewAction.Chart.OnChartClicked(it))
                            onChartClicked(it)
                        },
                        onHideChartClicked = {
                            listener?.action(PortfolioAnalyticsViewAction.Chart.ShowFullScreen)
                        },
                        onSettingsClicked = {
                            listener?.action(PortfolioAnalyticsViewAction.Chart.PickNextCurrency)
                        }
                    )
                }
            }
        }

        when (state) {
            PortfolioChartFieldState.Loading -> {
                // Loading clears the summary but leaves the view's visibility as the last Show
                // left it.
                inputsOutputsField.state = null
            }

            is PortfolioChartFieldState.Show -> {
                // Empty chart data hides the whole field, yet the inputs/outputs summary is still
                // filled so it is ready when data arrives.
                isVisible = state.data.isNotEmpty()
                renderInputsOutputs(state)
            }
        }

    }

    private fun renderInputsOutputs(state: PortfolioChartFieldState.Show) {
        // orZero normalises both sums before formatting and before the zero checks below.
        val inputs = state.inputSum.orZero()
        val outputs = state.outputSum.orZero()
        // The date label comes from the selected period of the active filter.
        inputsOutputsField.state = InputsOutputsState(
            date = state.activeFilterState.selectedPeriod.getDate(context),
            input = InputState(
                name = getString(R.string.past_inputs),
                value = AlfaFormatter.money(inputs),
                showArrow = inputs.amount != 0.0
            ),
            output = InputState(
                name = getString(R.string.past_outputs),
                value = AlfaFormatter.money(outputs),
                showArrow = outputs.amount != 0.0
            )
        )
    }
}
