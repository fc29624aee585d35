/*
 * Lists the fields a showcase sort can order by; ShowcaseSorting defaults to YIELD.
 */
package ru.zensabex.core.domain.model.showcase

enum class SortingName {
    RISK,
    AMOUNT,
    YIELD
}
