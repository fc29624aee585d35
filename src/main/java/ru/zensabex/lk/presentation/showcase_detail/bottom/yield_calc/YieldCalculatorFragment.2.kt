package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.os.bundleOf
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.disclaimer.TextDisclaimer
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.sliders.MoneySlider
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class YieldCalculatorFragment : BaseComposeFragment() {

    private val args by navArgs<YieldCalculatorFragmentArgs>()
    /**
     * Lazy, so navArgs is read only on first use. The factory lambda runs only when this
     * fragment's store has no YieldCalculatorViewModel yet, so args.args.id is read just once per
     * store.
     */
    private val viewModel: YieldCalculatorViewModel by lazy {
        ViewModelProvider(
            this@YieldCalculatorFragment,
            BaseViewModelFactory { YieldCalculatorViewModel(args.args.id) }
        ).get(YieldCalculatorViewModel::class.java)
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts as null, so nothing is drawn until the ViewModel publishes its
        // first state.
        val state = viewModel.viewState.observeAsState().value ?: return

        Column(
            Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
        ) {
            NavBar(title = stringResource(R.string.calculator), subtitle = state.productName, onBackClick = {
                onBack()
            })
            InfoView(state)
            Space(16.dp)
            // TopEnd alignment overlays the recommendation badge on the slider's top-right corner.
            // The badge comes after the slider, so it draws on top of it.
            Box(contentAlignment = Alignment.TopEnd) {

                MoneySlider(
                    label = LL.calculator_invest,
                    currency = Currency.RUB,
                    values = state.moneyList,
                    valueIndex = state.currentSumIndex,
                    onAmountChange = viewModel::onAmountChange,
                    sliderColor = CC.elements.primary,
                    recommendedColor = CC.elements.success,
                    isRecommendedValue = state.isRecommendedValue
                )
                RecommendedView(state, isYears = false)
            }
            MoneySlider(
                label = LL.calculator_montly_invest,
                currency = Currency.RUB,
                values = state.monthList,
                valueIndex = state.currentMonthSumIndex,
                onAmountChange = viewModel::onMonthlyAmountChange,
                sliderColor = CC.elements.primary,
            )

            Box(contentAlignment = Alignment.TopEnd) {
                MoneySlider(
                    label = LL.calculator_period,
                    currency = null,
                    values = state.yearsList,
                    valueIndex = state.currentYearsIndex,
                    onAmountChange = viewModel::onYearsChange,
                    sliderColor = CC.elements.primary,
                    recommendedColor = CC.elements.success,
                    isRecommendedValue = state.isRecommendedPeriod
                )
                RecommendedView(state, isYears = true)
            }
            Text(
                text = LL.calculator_hint,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = CC.text.primary,
                style = Styles.bodySmall
            )
            // Takes all leftover height in the full-screen Column, pinning the disclaimer and
            // button to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Disclaimer(
                text = stringResource(R.string.invest_instantly_disclaimer_href),
                textAlign = TextAlign.Center,
                onClick = { viewModel.onDisclaimerClick() }
            )

            VerticalButtonBlock(
                button = ButtonParams(
                    ButtonType.RED_WHITE,
                    text = stringResource(R.string.invest_instantly)
                ),
                onButtonClick = {
                    viewModel.onInvestClick()
                }
            )
        }
    }

    @Composable
    private fun InfoView(state: YieldCalculatorState) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .roundCorners(16.dp)
                .fillMaxWidth()
                .background(CC.background.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The "+" goes on only for zero or positive amounts, so a zero result
                        // shows as "+".
                        Text(
                            text = (if (state.finRes.amount >= 0) "+" else "").plus(
                                AlfaFormatter.moneyTricky(state.finRes)
                            ).plus(
                                " · "
                            ),
                            color = CC.text.primary,
                            style = Styles.titleBody,
                        )
                        // Zero yield counts as success and gets the success color, matching the
                        // ">= 0" sign rule above.
                        Text(
                            AlfaFormatter.percent(state.currentYield),
                            color = if (state.currentYield >= 0) CC.text.success else CC.text.error,
                            style = Styles.titleBody
                        )
                    }
                    Text(
                        text = stringResource(
                            R.string.total_value, AlfaFormatter.moneyTricky(
                                state.finalSum
                            )
                        ),
                        color = CC.text.primary,
                        style = Styles.cellsSecondary,
                    )
                }
                Spacer(Modifier.weight(1f))
                // With no productImage the URL is empty. The background is added only when a color
                // is present, and it comes after clip, so it follows the 8.dp rounded corners.
                Image(
                    painter =
                    ImageSource.Remote(state.productImage?.url.orEmpty()).toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .align(alignment = Alignment.CenterVertically)
                        .modifyNonNull(state.productImage?.color) {
                            background(color = Color(it))
                        }
                )
            }
        }
    }

    @Composable
    private fun RecommendedView(state: YieldCalculatorState, isYears: Boolean) {

        // Picks the flag that matches the slider this badge sits on: period when isYears,
        // otherwise amount.
        val isRecommended = if(isYears) state.isRecommendedPeriod else state.isRecommendedValue

        val bgColor =
            if (isRecommended)
                // The first argument of copy is alpha, giving a 20% tint of the success color.
                CC.elements.success.copy(0.2f)
            else CC.background.surface

        val arrowColor =
            if (isRecommended)
                CC.elements.success
            else CC.elements.primary

        val text = if (isYears)
            // The toInt() value only selects the plural form and truncates any fraction, so 1.5
            // would take the form for 1. The full value is what gets formatted into the text.
            resources.getRuQuantityString(
                Plural.YearsFrom,
                state.recommendedPeriod.toInt(),
                state.recommendedPeriod
            )
        else AlfaFormatter.moneyTricky(
            Money(
                state.recommendedValue.toLong().toDouble(),
                currency = state.currency
            )
        )
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
                .background(color = bgColor, shape = CircleShape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_check_green_18
                ),
                contentDescription = "contentDescription",
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 8.dp)
                    .size(16.dp),
                tint = arrowColor
            )
            Text(
                text = stringResource(
                    R.string.expert_advice_from,
                    text
                ),
                modifier = Modifier.padding(start = 2.dp, top = 3.dp, end = 8.dp, bottom = 3.dp),
                color = CC.text.primary,
                style = Styles.labelXSmall,
            )
        }
    }

    /**
     * ShowDisclaimer opens a bottom sheet with one text disclaimer. ToInvest hands true back to
     * the opener and leaves this screen.
     */
    private fun processEvent(event: YieldCalculatorViewEvent) {
        when (event) {
            is YieldCalculatorViewEvent.ShowDisclaimer -> {
                val disclaimers = listOf(
                    TextDisclaimer(text = LL.pif_calculator_hint)
                )
                val dialog = DisclaimerBottomSheet(disclaimers)
                showDialog(dialog)
            }
            is YieldCalculatorViewEvent.ToInvest -> {
                setResultAndClose(result = true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast lets the base class observe the shared BaseViewModel streams for this screen.
        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // not duplicated when it is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }
    companion object {

        /**
         * Both keys must match between setResultAndClose and subscribeYieldCalculatorResult, or
         * the listener never fires or reads a missing value.
         */
        private val FRAGMENT_REQUEST_KEY = "yield_calculator_request"
        private val FRAGMENT_BUNDLE_KEY_RESULT = "yield_calculator_key_result"

        /**
         * The result is set before navigateUp. A listener on the previous destination gets it once
         * that destination is started again.
         */
        private fun Fragment.setResultAndClose(result: Boolean) {
            setFragmentResult(
                FRAGMENT_REQUEST_KEY,
                bundleOf(
                    FRAGMENT_BUNDLE_KEY_RESULT to result,
                )
            )
            findNavController().navigateUp()
        }

        /**
         * Register this on the fragment that opened the calculator. getBoolean returns false if
         * the key is absent, and the code shown only ever sends true.
         */
        fun Fragment.subscribeYieldCalculatorResult(listener: (Boolean) -> Unit) {
            setFragmentResultListener(
                FRAGMENT_REQUEST_KEY,
            ) { _, bundle ->
                listener(
                    bundle.getBoolean(FRAGMENT_BUNDLE_KEY_RESULT),
                )
            }
        }
    }
}
