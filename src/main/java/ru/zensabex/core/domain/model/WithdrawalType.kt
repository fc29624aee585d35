package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * Тип вывода средств из продукта.
 */
enum class WithdrawalType(val type: String) : Serializable {

    /**
     * Можно вывести все средства.
     */
    ALL("ALL"),

    /**
     * Можно вывести частично.
     */
    PART("PART"),

    /**
     * Недоступно для вывода.
     */
    UNAVAILABLE("UNAVAILABLE");

    companion object {
        /**
         * Получить тип по строке.
         */
        fun of(type: String?): WithdrawalType {
            // Null, unknown or differently cased input yields UNAVAILABLE, because the type string
            // must match exactly.
            return entries.firstOrNull { it.type == type } ?: UNAVAILABLE
        }
    }
}
