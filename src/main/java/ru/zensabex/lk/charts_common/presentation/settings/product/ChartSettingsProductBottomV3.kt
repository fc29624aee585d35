/*
 * Shows a chart settings bottom sheet for a product, built with Compose, where the user picks the
 * money or dynamic chart, toggles pays and chooses a currency. The args passed to new seed
 * viewState when the view is created. Each pick writes a changed copy into state, which is read
 * and written through viewState, and the Render calls receive those handlers. Type and pays
 * changes also reach the caller at once through onTypeSwitched and onPaysSwitched. Apply hands the
 * final state to onDoneClicked and then closes the sheet.
 */
package ru.zensabex.lk.charts_common.presentation.settings.product

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class ChartSettingsProductBottomV3 : ChartSettingsBaseBottomV3() {

    var onTypeSwitched: (Boolean) -> Unit = {}
    var onPaysSwitched: (Boolean) -> Unit = {}
    var onDismiss: () -> Unit = {}
    var onDoneClicked: (ChartSettingsProductResult) -> Unit = {}

    private var args: ChartSettingsProductArgs by FragmentArgumentsDelegate()
    private val viewState = MutableLiveData<ChartSettingsProductArgs>()
    private var state by viewState.delegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Seeds the observed state before the base setup runs, so MainContent has a value to draw
        // instead of returning early.
        viewState.value = args
        super.onViewCreated(view, savedInstanceState)
    }

    @Composable
    override fun Content() {
        // With fixMaxWidth the column gets a fixed width of widthMax dp; otherwise it fills the
        // available width.
        Column(
            modifier = Modifier
                .modifyIf(fixMaxWidth) { this.width(widthMax.dp) }
                .modifyIf(!fixMaxWidth) { this.fillMaxWidth() }
                .wrapContentHeight()
                .background(CC.background.primary)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Header()
            MainContent()
            Buttons()
        }
    }

    @Composable
    private fun MainContent() {
        // Renders nothing until viewState holds a value.
        val models = viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RenderMoney(models, ::pickMoneyChart)
            RenderPays(models, ::switchPaysState)
            RenderDynamic(models, ::pickDynamicChart)
            RenderCurrency(models, ::onCurrencyChanged)
        }
    }

    private fun onCurrencyChanged(currency: Currency) {
        state = state.copy(selectedCurrency = currency)
    }

    override fun onApplyClicked() {
        // The result is built from the current state before dismiss, so it carries every pick made
        // in the sheet.
        val result = ChartSettingsProductResult(state = state)
        onDoneClicked.invoke(result)
        // Dismissing leads to onDismiss below, so the dismiss callback fires after onDoneClicked.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()
        super.onDismiss(dialog)
    }

    override fun onClearClicked() {
        // Resets to the args' default state rather than the opening args, and does not call
        // onTypeSwitched or onPaysSwitched.
        state = args.defaultState()
    }

    fun pickDynamicChart() {
        state = state.copy(moneyChartSelected = false)
        onTypeSwitched.invoke(false)
    }

    fun pickMoneyChart() {
        state = state.copy(moneyChartSelected = true)
        onTypeSwitched.invoke(true)
    }

    /**
     * Takes the current value and stores and reports its negation: true becomes false, and false
     * becomes true.
     */
    fun switchPaysState(oldState: Boolean) {
        state = state.copy(showPaysSelected = !oldState)
        onPaysSwitched.invoke(!oldState)
    }

    companion object {
        /**
         * Args go through the arguments delegate, while the callbacks and fixMaxWidth are set as
         * plain fields on the new instance.
         */
        fun new(
            args: ChartSettingsProductArgs,
            fixMaxWidth: Boolean,
            onTypeSwitched: (Boolean) -> Unit,
            onPaysSwitched: (Boolean) -> Unit,
            onDoneClicked: (ChartSettingsProductResult) -> Unit,
            onDismiss: () -> Unit,
        ): ChartSettingsProductBottomV3 {
            return ChartSettingsProductBottomV3().apply {
                this.args = args
                this.onDoneClicked = onDoneClicked
                this.onDismiss = onDismiss
                this.fixMaxWidth = fixMaxWidth
                this.onTypeSwitched = onTypeSwitched
                this.onPaysSwitched = onPaysSwitched
            }
        }
    }
}
