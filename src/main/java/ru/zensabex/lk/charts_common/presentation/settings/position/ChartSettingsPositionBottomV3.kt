/*
 * A bottom sheet for a position's chart settings: the user picks a dynamics or a profitability
 * chart and a currency, and the choice is handed back to the caller. `new` supplies the args and
 * callbacks, and `onViewCreated` seeds `viewState` from the args. Each pick replaces the state
 * with a modified copy, and the Compose content observes `viewState` and redraws. Apply passes the
 * current state to `onDoneClicked` and closes the sheet, while clear resets the state to
 * `args.defaultState()`.
 */
package ru.zensabex.lk.charts_common.presentation.settings.position

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.MutableLiveData
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsBaseBottomV3
import ru.zensabex.lk.charts_common.presentation.settings.product.RenderPositionCurrency
import ru.zensabex.lk.charts_common.presentation.settings.product.RenderPositionDynamics
import ru.zensabex.lk.charts_common.presentation.settings.product.RenderProfitability
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class ChartSettingsPositionBottomV3 : ChartSettingsBaseBottomV3() {

    /**
     * The initial settings passed to `new`. They stay unchanged while the user edits and are the
     * source of the reset in `onClearClicked`.
     */
    private var args: ChartSettingsPositionArgs by FragmentArgumentsDelegate()

    private val viewState = MutableLiveData<ChartSettingsPositionArgs>()

    /**
     * The working copy the handlers below read and replace; it is declared through `delegate` over
     * `viewState`, which `MainContent` observes.
     */
    private var state: ChartSettingsPositionArgs by delegate(viewState)

    var onDismiss: () -> Unit = {}

    var onDoneClicked: (ChartSettingsPositionResult) -> Unit = {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Seeds `viewState` from the args. Until then its value is null, and `MainContent` draws
        // nothing.
        viewState.value = args
        super.onViewCreated(view, savedInstanceState)
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(CC.background.primary)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Header()
            MainContent()
            Buttons()
        }
    }

    @Composable
    private fun MainContent() {
        // A null value means the sheet has not been seeded yet, so the settings section is skipped
        // and only the header and buttons render.
        val state = viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(CC.background.primary),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            RenderPositionDynamics(state, ::pickDynamicsChart)
            RenderProfitability(state, ::pickProfitabilityChart)
            RenderPositionCurrency(state) {
                onCurrencyChanged(it)
            }
        }
    }

    private fun onCurrencyChanged(currency: Currency) {
        // `copy` changes only the currency and keeps the chart choice.
        state = state.copy(selectedCurrency = currency)
    }

    internal fun pickDynamicsChart() {
        // One boolean picks between the two charts: true means dynamics, and
        // `pickProfitabilityChart` sets it to false.
        state = state.copy(dynamicChartSelected = true)
    }

    internal fun pickProfitabilityChart() {
        state = state.copy(dynamicChartSelected = false)
    }

    override fun onApplyClicked() {
        // The result carries the whole current state, including both the chart choice and the
        // currency.
        onDoneClicked(
            ChartSettingsPositionResult(
                state = state
            )
        )
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before the base class handles the dismissal.
        onDismiss.invoke()
        super.onDismiss(dialog)
    }

    override fun onClearClicked() {
        // Restores the defaults derived from the original args but leaves the sheet open, so the
        // user still has to apply.
        state = args.defaultState()
    }

    companion object {

        fun new(
            args: ChartSettingsPositionArgs,
            fixMaxWidth: Boolean,
            onDoneClicked: (ChartSettingsPositionResult) -> Unit,
            onDismiss: () -> Unit
        ): ChartSettingsPositionBottomV3 {
            // Args and callbacks are set on the new instance before it is returned, so they are in
            // place before the view is created.
            return ChartSettingsPositionBottomV3().apply {
                this.args = args
                this.onDoneClicked = onDoneClicked
                this.onDismiss = onDismiss
                this.fixMaxWidth = fixMaxWidth
            }
        }

    }

}
