/*
 * Shows a bottom sheet with a header, a chart showcase and two text paragraphs in a scrollable
 * column, and below them an optional pair of footer buttons. The sheet's inputs are set by new
 * through FragmentArgumentsDelegate, and the view model is built lazily from userFlow and adsId,
 * so those must be set before Content first runs. Each chart press goes to the view model and also
 * toggles page scrolling: a non-empty press disables scrolling after 200 ms, and an Empty press
 * re-enables it at once.
 */
package ru.zensabex.lk.presale.presentation.warning.bottom_chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.presale.di.diModule
import ru.zensabex.lk.presale.domain.model.BottomInfo
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.presentation.warning.SellWarningClick
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class FlowChartBottomSheet : BaseBottomSheet() {
    private var bottomInfo: BottomInfo by FragmentArgumentsDelegate()
    private var userFlow: PreSaleUserFlow by FragmentArgumentsDelegate()
    private var adsId: AdsId by FragmentArgumentsDelegate()

    /**
     * A plain field set only by new; when it is null, the primary footer button just dismisses the
     * sheet.
     */
    private var sellWarningClick: SellWarningClick? = null

    /**
     * Pending or finished job that disables scrolling; while it is non-null, further non-empty
     * presses schedule nothing new.
     */
    private var blockJob: Job? = null

    private val module: PreSaleDiModule
        get() {
            return diModule
        }

    /**
     * Lazy, so the delegated arguments are read only on first use inside Content;
     * ViewModelProvider scoped to this sheet returns the same instance on later reads.
     */
    private val viewModel: FlowChartViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            FlowChartViewModel(userFlow, adsId, module = module)
        })[FlowChartViewModel::class.java]
    }

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        // Remembered across recompositions and passed as verticalScroll's enabled flag; writing it
        // from tryBlockScroll recomposes the column.
        val availableScroll = remember { mutableStateOf(true) }

        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(CC.background.primary)
                .navigationBarsPadding()
        ) {
            // weight(1f) gives this column the height Footer leaves free, so the buttons stay
            // below the scrolling content.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(
                        rememberScrollState(),
                        enabled = availableScroll.value
                    )
            ) {
                HeaderPrimary(
                    title = bottomInfo.title,
                    description = bottomInfo.desc
                ) { dismiss() }

                // observeAsState yields null until the LiveData first emits, and that value is
                // passed on unchanged.
                FlowChartShowcase(viewModel.viewState.observeAsState().value) {
                    viewModel.onChartPressed(it)
                    // Every press except ChartOutputData.Empty counts as a selection on the chart
                    // and asks to block page scrolling; Empty releases it.
                    val tryToBlock = when (it) {
                        is ChartOutputData.Empty -> false
                        else -> true
                    }
                    tryBlockScroll(tryToBlock, coroutineScope, availableScroll)
                }

                Paragraph(
                    text = stringResource(id = R.string.presale_warning_bottom_flow_chart_body1),
                    style = Styles.bodyPrimary,
                    color = CC.text.primary,
                    textAlign = TextAlign.Left
                )

                Paragraph(
                    text = stringResource(id = R.string.presale_warning_bottom_flow_chart_body2),
                    style = Styles.bodySecondary,
                    color = CC.text.secondary,
                    textAlign = TextAlign.Left
                )
            }

            Footer()
        }
    }

    /**
     * Trace: a non-empty press launches the job, and 200 ms later scrolling turns off. An Empty
     * press after 150 ms cancels it first, so scrolling never turns off. A second non-empty press
     * while the job exists is ignored.
     */
    private fun tryBlockScroll(
        tryToBlock: Boolean,
        coroutineScope: CoroutineScope,
        availableScroll: MutableState<Boolean>
    ) {
        if (tryToBlock) {
            if (blockJob == null) {
                blockJob = coroutineScope.launch {
                    delay(200)
                    availableScroll.value = false
                }
            }
        } else {
            // Clearing the job here lets the next non-empty press schedule a new 200 ms block.
            blockJob?.cancel()
            blockJob = null
            availableScroll.value = true
        }
    }

    @Composable
    private fun Footer() {

        // When netAssetMore100k is false no buttons are drawn, and the header's close action is
        // the only way out.
        if (userFlow.netAssetMore100k) {
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE, bottomInfo.buttonName),
                onButtonClick = ::onTalkWithExpertClicked,
                secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, getString(R.string.presale_not_interesting)),
                onSecondaryButtonClick = ::dismiss
            )
        }
    }

    /**
     * Notifies the listener before dismissing, so the listener runs while the sheet is still
     * attached.
     */
    private fun onTalkWithExpertClicked() {
        sellWarningClick?.onTalkWithExpertClicked()
        dismiss()
    }

    companion object {

        /**
         * Builds the sheet and sets all four inputs; of the product only its id is kept, as adsId.
         */
        fun new(
            bottomInfo: BottomInfo,
            userFlow: PreSaleUserFlow,
            product: ShortAdsProduct,
            sellWarningClick: SellWarningClick
        ): FlowChartBottomSheet {
            return FlowChartBottomSheet().apply {
                this.bottomInfo = bottomInfo
                this.userFlow = userFlow
                this.adsId = product.id
                this.sellWarningClick = sellWarningClick
            }
        }
    }
}
