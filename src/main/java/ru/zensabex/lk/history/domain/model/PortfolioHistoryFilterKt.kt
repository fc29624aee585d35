@file:JvmName("PortfolioHistoryFilterKt")

package ru.zensabex.lk.history.domain.model

import ru.zensabex.core.domain.model.date.DatePeriod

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

/**
 * Example: types {A, B} with availableTypes {B, C} selects {B}. Types {D} leaves the old
 * selection, so this call never empties it.
 */
fun PortfolioHistoryFilter.selectTypes(
    types: Set<HistoryTypes>
): PortfolioHistoryFilter {
    //Оставляем только доступные типы; если таких нет, фильтр не меняется
    val set = types.intersect(availableTypes)
    if (set.isEmpty()) return this
    return this.copy(selectedTypes = set)
}
