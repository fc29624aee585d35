/*
 * Drives a yield calculator screen by loading the calculator data and the product together in one
 * background call. It then builds slider value lists, picks starting indices nearest the
 * recommended amount and period, and fills the state through YieldCalculation. Each slider handler
 * passes its new index to updateData, which keeps the other two indices, recomputes the results
 * from the stored lists and publishes a copied state. A failed load reports CalcError, and
 * retrying that action runs load again.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlin.math.abs
import kotlin.math.roundToLong
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.YieldCalculatorData
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.utils.SingleInvoke
import ru.zensabex.lk.analytics.flow.CalculatorFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.YieldCalculatorRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class YieldCalculatorViewModel(
    private val productId: ProductId,
    private val yieldCalculatorRepository: YieldCalculatorRepository = KoinJavaComponent.get(YieldCalculatorRepository::class.java),
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val calculatorFlow: CalculatorFlow = KoinJavaComponent.get(CalculatorFlow::class.java)
) : BaseViewModel<YieldCalculatorViewEvent>() {

    /**
     * Shared by the three slider handlers, each passing its own string key with its analytics
     * call.
     */
    private val analyticsSingleInvoke = SingleInvoke()

    private val _viewState = MutableLiveData<YieldCalculatorState>()
    /**
     * Observers get no emission when a new state equals the previous one.
     */
    val viewState: LiveData<YieldCalculatorState> = _viewState.distinctUntilChanged()

    /**
     * updateData reads the previous state through this delegate, so slider changes depend on
     * createState having set a state first.
     */
    private var state by delegate(_viewState)

    init {
        load()
        calculatorFlow.onCalculatorScreenShow()
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    private fun load() = launchIO(true) {
        runCatching {
            // Both requests run in one runCatching, so failure of either one reports CalcError and
            // builds no state.
            yieldCalculatorRepository.getData(productId) to adsRepository.getFullAdsProduct(productId)
        }.onSuccessUI { (calcData: YieldCalculatorData, product: FullAdsProduct) ->
            createState(calcData, product)
        }.onFailureError(CalcError)
    }

    private fun createState(
        calcData: YieldCalculatorData,
        product: FullAdsProduct
    ) {
        // Amount steps start at the product's minimum rouble amount truncated to Int, while
        // monthly top-ups start at zero.
        val moneyValues = createProgress(product.rubMinAmount.amount.toInt())
        val monthValues = createProgress(0)
        val yearsValues = listOf(1L, 2L, 3L, 4L, 5L)

        val startSumIndex = getStartSumIndex(calcData, moneyValues)
        val monthlyStartSumIndex = getMonthlyStartSumIndex(calcData, monthValues)
        // Since yearsValues holds 1 to 5, index plus one equals the year count: a 30-month period
        // gives 30 / 12 = 2, closest 2, index 1, years 2.
        val calculationData = CalculationData(
            actualSumValue = moneyValues[startSumIndex].toDouble(),
            monthSumValue = monthValues[monthlyStartSumIndex].toDouble(),
            yield = product.yieldInfo.value,
            years = yearsValues.getYearsIndex(calcData.recommendedPeriod) + 1L,
            currency = product.currency
        )

        val (moneyFuture, moneyLeft, monthProfit) = YieldCalculation.calculate(calculationData)

        state = YieldCalculatorState(
            moneyList = moneyValues,
            monthList = monthValues,
            yearsList = yearsValues,
            currentSumIndex = startSumIndex,
            currentMonthSumIndex = monthlyStartSumIndex,
            currentYearsIndex = yearsValues.getYearsIndex(calcData.recommendedPeriod),
            recommendedValue = calcData.recommendedAmount.amount,
            recommendedPeriod = yearsValues.closestValue((calcData.recommendedPeriod / 12).toLong()),
            finalSum = moneyFuture,
            finRes = moneyLeft,
            currentYield = monthProfit,
            currency = product.currency,
            productYield = product.yieldInfo.value,
            productName = product.displayName,
            productImage = product.image
        )
    }

    private fun getStartSumIndex(calcData: YieldCalculatorData, moneyValues: List<Long>) =
        moneyValues.indexOf(moneyValues.closestValue(calcData.recommendedAmount.amount.roundToLong()))

    /**
     * For rouble recommendations the monthly slider always starts near 5 000; otherwise near the
     * recommended amount itself.
     */
    private fun getMonthlyStartSumIndex(calcData: YieldCalculatorData, monthValues: List<Long>) =
        monthValues.indexOf(
            monthValues.closestValue(
                if (calcData.recommendedAmount.currency == Currency.RUB) 5_000L else
                    calcData.recommendedAmount.amount.roundToLong()
            )
        )

    /**
     * Months become whole years by integer division, so 11 months gives 0, whose closest value 1
     * yields index 0.
     */
    private fun List<Long>.getYearsIndex(value: Int) = indexOf(closestValue((value / 12).toLong()))


    fun onAmountChange(index: Int) {
        analyticsSingleInvoke.invoke("sum") { calculatorFlow.onCalculatorChangeSum() }
        updateData(currentSumIndex = index)
    }

    fun onMonthlyAmountChange(index: Int) {
        analyticsSingleInvoke.invoke("mAmount") { calculatorFlow.onCalculatorChangeSumInMonth() }
        updateData(currentMonthSumIndex = index)
    }

    fun onYearsChange(index: Int) {
        analyticsSingleInvoke.invoke("years") { calculatorFlow.onCalculatorChangeYears() }
        updateData(currentYearsIndex = index)
    }

    private fun updateData(
        currentSumIndex: Int? = null,
        currentMonthSumIndex: Int? = null,
        currentYearsIndex: Int? = null
    ) {
        // Arguments left null keep the index already in state.
        val index = currentSumIndex ?: state.currentSumIndex
        val monthlySumIndex = currentMonthSumIndex ?: state.currentMonthSumIndex
        val yearsIndex = currentYearsIndex ?: state.currentYearsIndex

        val data = CalculationData(
            actualSumValue = state.moneyList[index].toDouble(),
            monthSumValue = state.monthList[monthlySumIndex].toDouble(),
            yield = state.productYield,
            years = state.yearsList[yearsIndex],
            currency = state.currency
        )

        // Destructured by position into final sum, financial result and yield for the copy below.
        val (money, money1, doubleValue) = YieldCalculation.calculate(data)

        state = state.copy(
            currentSumIndex = index,
            currentMonthSumIndex = monthlySumIndex,
            currentYearsIndex = yearsIndex,
            finalSum = money,
            finRes = money1,
            currentYield = doubleValue
        )
    }

    fun onInvestClick() {
        calculatorFlow.onCalculatorInvestClick()
        post(YieldCalculatorViewEvent.ToInvest)
    }

    fun onDisclaimerClick() = post(YieldCalculatorViewEvent.ShowDisclaimer)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            // Only CalcError triggers a reload; other actions get just the base handling.
            CalcError -> load()
        }
    }

    // Slider values starting at minSum, with a step that grows with the amount range
    private fun createProgress(minSum: Int): List<Long> {
        // Adjacent ranges share their boundary value, so indexOfFirst picks the lower range when
        // minSum sits on a boundary.
        val base = listOf(
            (0..1_000) to 100,
            (1_000..10_000) to 1_000,
            (10_000..100_000) to 5_000,
            (100_000..200_000) to 10_000,
            (200_000..1_000_000) to 50_000,
            (1_000_000..5_000_000) to 500_000
        )

        return buildList {
            // With minSum 50 000 the list runs 50 000 to 95 000 by 5 000, 100 000 to 190 000 by 10
            // 000, then 200 000 to 950 000 by 50 000, and so on.
            base
                .subList(base.indexOfFirst { (range, _) -> range.contains(minSum) }, base.size)
                .forEachIndexed { index, (range, step) ->
                    var i = if (index == 0) minSum else range.first
                    // The strict bound leaves out each range's last value, which is the next
                    // range's first, so no value appears twice.
                    while (i < range.last) {
                        add(i)
                        i += step
                    }
                }
            // Adds 5 000 000, the one upper bound the loop never reaches.
            add(base.last().first.last)
        }.map(Int::toLong)
    }

    /**
     * On a tie minBy keeps the earlier, smaller value, so 7 500 between 5 000 and 10 000 picks 5
     * 000.
     */
    private fun List<Long>.closestValue(value: Long) = minBy { abs(value - it) }

    object CalcError : ErrorAction
}
