/*
 * Three possible card states, held by ABClient as its card status code.
 */
package ru.zensabex.abaccount.domain.model

enum class ABCardStatus {
    REJECT, IN_PROGRESS, READY
}
