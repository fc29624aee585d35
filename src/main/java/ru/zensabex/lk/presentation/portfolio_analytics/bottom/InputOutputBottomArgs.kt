package ru.zensabex.lk.presentation.portfolio_analytics.bottom

import ru.zensabex.core.domain.model.product.InputOutputOperations
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod

/**
 * Параметры для боттом шита с историей ввода и вывода.
 *
 * @property isInput Признак, что отображаются операции ввода.
 * @property period Период.
 * @property data Список операций для отображения.
 */
class InputOutputBottomArgs(
    val isInput: Boolean,
    val period: NewDaysPeriod,
    val data: List<InputOutputOperations>
)
