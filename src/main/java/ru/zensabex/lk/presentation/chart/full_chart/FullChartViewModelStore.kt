/*
 * Process-wide holder that lets a full-screen chart share the chart model of the screen it came
 * from. Portfolio and client-product models sit in single strong slots until clear(); showcase
 * models are held weakly per product id, so one survives only while something else references it.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import java.lang.ref.WeakReference
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.details.submodels.ClientProductChartViewModelV3
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioChartViewModel
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ChartViewModel

object FullChartViewModelStore {
    private var portfolio: PortfolioChartViewModel? = null
    private var clientProduct: ClientProductChartViewModelV3? = null
    /**
     * An entry can outlive its model; a collected reference reads as null and getShowcaseViewModel
     * then builds a fresh one.
     */
    private val showcase = mutableMapOf<ProductId, WeakReference<ChartViewModel>>()

    fun getAnalyticsViewModel(): PortfolioChartViewModel {
        val vm = portfolio ?: PortfolioChartViewModel()
        portfolio = vm
        return vm
    }

    fun getClientProductViewModel(args: ClientProductDetailArgs): ClientProductChartViewModelV3 {
        // Returns the held model even when args differ from the ones it was built with.
        val vm = clientProduct ?: ClientProductChartViewModelV3(args)
        clientProduct = vm
        return vm
    }

    internal fun getShowcaseViewModel(args: ProductDetailsArgs): ChartViewModel {
        // A missing key and a collected referent both yield null here.
        val vm = showcase.get(args.id)?.get()
        if (vm != null) return vm

        val newVm = ChartViewModel(args)
        showcase[args.id] = WeakReference(newVm)
        return newVm
    }

    fun clear() {
        portfolio = null
        clientProduct = null
    }

    fun clearShowcase(id: ProductId) {
        // Clearing the removed reference also empties it for any code still holding that same
        // WeakReference.
        showcase.remove(id)?.clear()
    }
}
