/*
 * Holds the state of the portfolio history filter: the valid and chosen periods, the available and
 * chosen currencies and operation types, the chosen products, and the client dashboard that
 * supplies the product lists. Counts and flags are computed once when an instance is built.
 * Product lists and contract ids are recomputed from the dashboard on each read. The selection
 * helpers return changed copies rather than altering the receiver, so every copy gets its own
 * count.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency

data class PortfolioHistoryFilter(
    val validPeriod: DatePeriod,
    val moneyMovement: Boolean,
    val availableCurrencies: Set<Currency>,
    val selectedCurrency: Set<Currency>,
    val availableFilterPeriods: Set<FullFilterPeriods>,
    val selectedFilterPeriod: FullFilterPeriods,
    val selectedPeriod: DatePeriod,
    val dashboardLite: ClientDashboardLite,
    val selectedProducts: Set<SpecProductId>,
    val availableTypes: Set<HistoryTypes>,
    val selectedTypes: Set<HistoryTypes>,
) : Serializable {

    /**
     * Sum of the three selection sizes, fixed at construction. For example, 1 currency, 2 products
     * and 3 types give 6.
     */
    val operationsCount = selectedCurrency.size + selectedProducts.size + selectedTypes.size
    /**
     * True when the dashboard has at least one contract. Like the count above, it is evaluated
     * once per instance.
     */
    val hasDu = dashboardLite.contracts.isNotEmpty()

    /**
     * Список продуктов для выбора:
     * если операции Движение денег - ДУ, в остальных случаях - все продукты
     */
    val availableProducts: Set<PortfolioProductLite>
        get() = if (moneyMovement) dashboardLite.contracts.toSet()
        else dashboardLite.allProducts.toSet()

    /**
     * Takes the first three products in dashboard order, or fewer if the dashboard has fewer.
     */
    val top3Products: List<PortfolioProductLite>
        get() = dashboardLite.allProducts.take(3)

    /**
     * Keeps only the selected ids whose safeContractId is non-null and drops the rest.
     */
    val selectedContractsIds: List<ContractId>
        get() = selectedProducts.mapNotNull(SpecProductId::safeContractId).toList()

    /**
     * Built from availableProducts, so toggling moneyMovement changes which products contribute
     * ids.
     */
    val allContractsIds: List<ContractId>
        get() = availableProducts.mapNotNull { it.specProductId.safeContractId }.toList()
}

/**
 * @param this@selectCustomPeriod - Старый фильтр
 * @param period - нужный нам период для фильтрации
 * @return [PortfolioHistoryFilter] новый фильтр
 */
fun PortfolioHistoryFilter.selectCustomPeriod(
    period: DatePeriod,
): PortfolioHistoryFilter {
    //Проставляем выбранный период
    return this.copy(
        selectedFilterPeriod = FullFilterPeriods.Custom(period, validPeriod),
        selectedPeriod = period,
    )
}

fun PortfolioHistoryFilter.selectTypes(
    types: Set<HistoryTypes>
): PortfolioHistoryFilter {
    //Оставляем только доступные типы; если таких нет, фильтр не меняется
    val set = types.intersect(availableTypes)
    // For example, types {A, B} with available {B, C} give selected {B}. Types {A} alone return
    // the same instance with selectedTypes untouched.
    if (set.isEmpty()) return this
    return this.copy(selectedTypes = set)
}
