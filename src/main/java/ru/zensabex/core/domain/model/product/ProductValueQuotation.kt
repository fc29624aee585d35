package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.payment.Money

/**
 * Котировка цены одной бумаги на определенную дату
 */
data class ProductValueQuotation(
    val dateTime: LocalDateTime,
    val value: Double,
    val isPercent: Boolean,

    /**
     * Сумма ввода средств
     */
    val inputSum: Money,

    /**
     * Сумма вывода средств
     */
    val outputSum: Money,

    val operations: List<InputOutputOperations>
) : Serializable
