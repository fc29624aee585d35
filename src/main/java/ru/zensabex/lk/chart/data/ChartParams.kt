package ru.zensabex.lk.chart.data

import ru.zensabex.core.domain.payment.Currency

/**
 * Параметры для отрисовки линейного графика.
 */

data class ChartParams(
    val colors: ChartColors = ChartColors(),
    val dimens: ChartDimensions = ChartDimensions(),
    /** Количество горизонтальных линий */
    val horizontalLines: Int = 5,
    /** Является ли горизонтальная линия пунктирной */
    val horizontalLinesDash: Boolean = true,
    /** Количество вертикальных точечных линий, которые соединяют точку на графике с датой (осью X) */
    val verticalSupportLines: Int = 0,
    /** Количество отображаемых точек на Х оси */
    val datesNumber: Int = 4,
    /** Отображать или скрывать движения денежных средств */
    val showInputsOutputs: Boolean = true,
    /** Валюта */
    val currencySymbol: Currency = Currency.RUB,
    /** Показываемая точность числа на оси */
    val digitsNumber: Int = 2,
    /** Значение для отрисовки средней линии */
    val averagePrice: Double? = null
)
