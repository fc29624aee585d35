/*
 * Holds the editing state of a showcase filter screen and turns user input into new filter copies.
 * Each handler builds a fresh immutable state and assigns it through the state delegate, which
 * recounts the matches. The amount slider works by index into a fixed list of amounts, and that
 * index is mapped back to minAmount. Apply and close send analytics first, then post an event.
 */
package ru.zensabex.lk.presentation.showcase_filter

import androidx.lifecycle.LiveData
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import kotlin.math.abs
import kotlin.math.roundToInt

class ShowcaseFilterViewModel(
    private val searcher: ShowcaseFilterSearcher,
    filter: ShowcaseFilter,
    private val analytics: ShowcaseFlow = KoinJavaComponent.get(ShowcaseFlow::class.java)
) : BaseViewModel<ShowcaseFilterViewEvent>() {

    /**
     * Option lists come from the searcher. The count is computed directly for the incoming filter,
     * and the slider starts at the amount nearest the filter's minAmount.
     */
    private val _viewState = NotNullMutableLiveData(ShowcaseFilterViewState(
        searcher.types,
        searcher.risks,
        searcher.assetClass,
        filter,
        searcher.getCount(filter),
        getStartIndex(filter.minAmount),
        getSumList().map { it.toLong() }
    ))
    val viewState: LiveData<ShowcaseFilterViewState> = _viewState

    // Every state change recounts the matching products
    private var state by _viewState.delegate { it.update() }

    fun onFilterApply() {
        // Analytics gets the same filter that the close event then carries out.
        sendApplyFiltersAnalytics(state.filter)
        post(ShowcaseFilterViewEvent.CloseWithResult(state.filter))
    }

    /**
     * Only searchCount is recomputed from the filter; every other field is kept from the receiver.
     */
    fun ShowcaseFilterViewState.update() = copy(
        searchCount = searcher.getCount(filter)
    )

    fun onCloseClick() {
        analytics.cancelFilter()
        post(ShowcaseFilterViewEvent.Close)
    }

    fun onTypeSelect(typeParam: AdsFilterProductType) {
        state = state.copy(filter = state.filter.copy(types = state.filter.types.removeOrAddItem(typeParam)))
    }

    fun onAssetsSelect(assetParam: AdsAssetClass) {
        state = state.copy(filter = state.filter.copy(assetClass = state.filter.assetClass.removeOrAddItem(assetParam)))
    }

    fun onRiskSelect(risk: RiskLevel) {
        state = state.copy(filter = state.filter.copy(risks = state.filter.risks.removeOrAddItem(risk)))
    }

    fun onQualClick(isSelected: Boolean) {
        state = state.copy(filter = state.filter.copy(isQualifiedProducts = isSelected))
    }

    fun onSumChange(sumIndex: Int) {
        // sumIndex must lie within moneyList. The amount becomes minAmount as a Double, so index
        // 10 gives 1000.0.
        state = state.copy(filter = state.filter.copy(minAmount = state.moneyList[sumIndex].toDouble()), currentSumIndex = sumIndex)
    }

    fun onFilterReset() {
        analytics.clearFilter()
        // The slider index comes from the 1,000,000 fallback, not from defaultFilter's minAmount.
        state = state.copy(filter = searcher.defaultFilter, currentSumIndex = getStartIndex())
    }

    private fun sendApplyFiltersAnalytics(filter: ShowcaseFilter) {
        analytics.applyFilter(
            minSum = filter.minAmount.toString(),
            maxSum = filter.maxAmount.toString(),
            riskLvl = filter.risks.map { it.name },
            currency = filter.currencies.map { it.code },
            productType = filter.types.map { it.name },
            composition = filter.assetClass.map { it.name }
        )
    }

    private fun getStartIndex(currentSum: Double? = null) :Int{
        val sumList = getSumList()
        // Null falls back to 1,000,000, which lands on index 44, the first of its two entries. A
        // sum of 730,000 snaps to 700,000.
        return sumList.indexOf(sumList.closestValue((currentSum ?: 1_000_000.0).roundToInt()))
    }

    /**
     * On a tie minBy keeps the earlier value, so 750,000 snaps to 700,000.
     */
    private fun List<Int>.closestValue(value: Int) = minBy { abs(value - it) }

    // Slider amounts: each range contributes its values at its own step
    private fun getSumList(): List<Int> {
        val list = mutableListOf<Int>()

        // Ranges share their endpoints, so 1000, 10,000, 100,000, 500,000 and 1,000,000 each
        // appear twice among the 54 values.
        sequence {
            yield(100..1000 step 100)
            yield(1000..10_000 step 1000)
            yield(10_000..100_000 step 10_000)
            yield(100_000..500_000 step 50_000)
            yield(500_000..1_000_000 step 100_000)
            yield(1_000_000..5_000_000 step 500_000)
        }.forEach { list.addAll(it) }

        return list
    }

    /**
     * Toggles membership; the minus operator drops only the first matching element.
     */
    private fun <T> List<T>.removeOrAddItem(item: T): List<T> =
        if (this.contains(item)) this - item else this + item

    /**
     * A new logger is created on every read.
     */
    override val logger: ErrorLogger get() = createErrorLogger()
}
