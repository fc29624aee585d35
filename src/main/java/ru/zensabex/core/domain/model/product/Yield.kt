package ru.zensabex.core.domain.model.product

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

/**
 * **Доходность**
 *
 * Объект для хранения доходности с возможным текст-значением.
 *
 * @property value Доходность.
 * @property text Сформированный текст на бэке для отображения фронтом. Может быть `null`, тогда использовать [value] для отображения.
 */
data class Yield(
    val value: Double,
    val text: String? = null,
    val additionalValue: Double = 0.0,
    val currency: Currency? = null,
) : Comparable<Yield>, Serializable {

    /**
     * Для ИИС [additionalValue] равен 13.0, иначе 0.0.
     *
     * @property currency Валюта доходности.
     */
    constructor(
        value: Double,
        text: String? = null,
        type: EnlargedType,
        currency: Currency?,
    ) : this(
        value = value,
        text  = text,
        currency = currency,
        additionalValue = if (type.isIis) 13.0 else 0.0,
    )

    /**
     * Копия доходности, в которой [additionalValue] прибавлен к [value].
     */
    val fullYield: Yield get() = Yield(
        value        = this.value + this.additionalValue,
        text         = this.text,
        currency     = this.currency,
        additionalValue = 0.0,
    )

    /**
     * Модуль [value].
     */
    val abs: Double = kotlin.math.abs(value)


    // Реализация
    override fun compareTo(other: Yield): Int {
        // Ordering uses value only. Two yields can compare as 0 yet be unequal when text,
        // additionalValue or currency differ.
        return this.value.compareTo(other.value)
    }

    /**
     * Сравнение [value] с числом.
     */
    operator fun compareTo(other: Double): Int {
        // Uses the same ordering as compareTo(Yield), so yield > 0.0 checks value alone.
        return this.value.compareTo(other)
    }

    /**
     * Сумма [value] и числа.
     */
    operator fun plus(other: Double): Double {
        // Returns a plain Double without additionalValue. For example, value 5.0 plus 1.0 gives
        // 6.0.
        return this.value + other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Yield) return false
        // Double.equals treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode.
        if (!value.equals(other.value)) return false
        if (text != other.text) return false
        if (!additionalValue.equals(other.additionalValue)) return false
        if (currency != other.currency) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + additionalValue.hashCode()
        result = 31 * result + (currency?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Yield(value=$value, text=$text, additionalValue=$additionalValue, currency=$currency)"
    }
}
