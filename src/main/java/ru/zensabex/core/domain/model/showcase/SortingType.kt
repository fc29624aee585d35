/*
 * Sets the direction of a showcase sort; ShowcaseSorting defaults to DESCENDING.
 */
package ru.zensabex.core.domain.model.showcase

enum class SortingType {
    ASCENDING,
    DESCENDING
}
