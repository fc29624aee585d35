package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

/**
 * Данные для калькулятора доходности.
 *
 *
 * @property recommendedPeriod рекомендуемый период вложение
 * @property recommendedAmount рекомендуемая сумма вложения
 */
data class YieldCalculatorData(
    val recommendedPeriod: Int,
    val recommendedAmount: Money,
) : Serializable
