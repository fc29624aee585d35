/*
 * Names the two operation kinds, exchange and sale, as enum constants.
 */
package ru.zensabex.lk.domain.model

enum class OperationType {
    EXCHANGE,
    SALE
}
